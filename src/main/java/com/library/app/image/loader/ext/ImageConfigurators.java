/*
 * Factory methods that build GlideConfigurator lambdas and wrappers. Most take a base configurator
 * that is applied first, so the results can be chained, e.g.
 * placeholderAndError(transform(drawableCrossFade(), t), id).
 */
package com.library.app.image.loader.ext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.library.app.image.loader.glide.configurator.GlideConfigurator;
import com.library.app.image.loader.glide.configurator.wrapper.Placeholder;

/**
 * 常用的图片加载配置
 */
public final class ImageConfigurators {
    private ImageConfigurators() {
    }

    /**
     * 淡入过渡
     */
    public static GlideConfigurator<Drawable> drawableCrossFade() {
        return builder -> builder.transition(DrawableTransitionOptions.withCrossFade());
    }

    /**
     * 在 base 之后依次应用这些变换
     */
    @SafeVarargs
    public static GlideConfigurator<Drawable> transform(GlideConfigurator<Drawable> base,
                                                        Transformation<Bitmap>... transformations) {
        return builder -> {
            // A null base leaves the request unchanged before the transformations are applied.
            builder = base == null ? builder : base.configure(builder);
            // A single transformation is applied directly; several are wrapped in
            // MultiTransformation, which applies them in array order.
            return transformations.length == 1 ? builder.transform(transformations[0])
                    : builder.transform(new MultiTransformation<>(transformations));
        };
    }

    /**
     * 占位图和错误图都用同一个资源
     */
    public static GlideConfigurator<Drawable> placeholderAndError(GlideConfigurator<Drawable> base, int resId) {
        // The same id is set for both, so a failed load shows the same image as the loading state.
        return placeholderAndError(base, new Placeholder.Builder().placeholderResId(resId).errorResId(resId));
    }

    public static GlideConfigurator<Drawable> placeholderAndError(GlideConfigurator<Drawable> base,
                                                                Placeholder.Builder placeholder) {
        return new Placeholder<>(base, placeholder);
    }
}
