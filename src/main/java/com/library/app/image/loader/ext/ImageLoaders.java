/*
 * Holds a replaceable static default ImageLoader. For each load it applies either a per-call
 * configurator or the app-wide defaults to a Glide request, then loads the result into an
 * ImageView. initDef swaps the default, but callers that already fetched def() keep the old
 * instance.
 */
package com.library.app.image.loader.ext;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.library.app.image.loader.glide.configurator.GlideConfigurator;
import com.library.app.image.loader.glide.configurator.wrapper.Placeholder;

/**
 * 图片加载入口：def() 是按 initDef 配置（占位色、默认过渡）的 Glide 加载器
 */
public final class ImageLoaders {
    /**
     * Starts with no placeholder and no configurator, so def() works before initDef but only does
     * plain loads.
     */
    private static ImageLoader def = new ImageLoader(0, null);

    private ImageLoaders() {
    }

    /**
     * @param placeholderColorResId 默认的占位与错误颜色资源
     * @param configurator          默认配置
     */
    public static void initDef(int placeholderColorResId, GlideConfigurator<Drawable> configurator) {
        def = new ImageLoader(placeholderColorResId, configurator);
    }

    public static ImageLoader def() {
        return def;
    }

    public static class ImageLoader {
        private final int placeholderColorResId;
        private final GlideConfigurator<Drawable> configurator;

        ImageLoader(int placeholderColorResId, GlideConfigurator<Drawable> configurator) {
            this.placeholderColorResId = placeholderColorResId;
            this.configurator = configurator;
        }

        public void loadRemote(ImageView imageView, String url) {
            loadRemote(imageView, url, null);
        }

        /**
         * @param configurator 本次加载的配置；为 null 时用默认配置
         */
        public void loadRemote(ImageView imageView, String url, GlideConfigurator<?> configurator) {
            // Glide.with(imageView) ties the request to the lifecycle of the view's host.
            load(imageView, Glide.with(imageView).load(url), configurator);
        }

        public void loadUri(ImageView imageView, Uri uri) {
            load(imageView, Glide.with(imageView).load(uri), null);
        }

        @SuppressWarnings("unchecked")
        private void load(ImageView imageView, RequestBuilder<Drawable> request, GlideConfigurator<?> configurator) {
            if (configurator != null) {
                // A per-call configurator replaces the defaults entirely, so neither the
                // placeholder color nor the default configurator is applied. Its type is unchecked
                // and is treated as Drawable.
                request = ((GlideConfigurator<Drawable>) configurator).configure(request);
            } else {
                if (placeholderColorResId != 0) {
                    // Applied before the default configurator, so a configurator that sets its own
                    // placeholder or error image overrides the color.
                    request = new Placeholder<Drawable>(null, new Placeholder.Builder()
                            .placeholderResId(placeholderColorResId)
                            .errorResId(placeholderColorResId)).configure(request);
                }
                if (this.configurator != null) {
                    request = this.configurator.configure(request);
                }
            }
            request.into(imageView);
        }
    }
}
