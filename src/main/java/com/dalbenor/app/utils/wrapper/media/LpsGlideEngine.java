/*
 * Supplies the picture selector library with Glide loading for previews, album covers and grid
 * thumbnails. Instances come only from createGlideEngine, because the constructor is private. Each
 * load method returns without loading when ActivityCompatHelper.assertValidRequest rejects the
 * context. pauseRequests and resumeRequests pass straight through to Glide with no such check.
 */
package com.dalbenor.app.utils.wrapper.media;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.dalbenor.app.R;

/**
 * 图片选择器用 Glide 加载图片
 */
class LpsGlideEngine implements ImageEngine {

    private LpsGlideEngine() {
    }

    static LpsGlideEngine createGlideEngine() {
        return new LpsGlideEngine();
    }

    /**
     * 预览大图
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 按给定尺寸加载
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // override decodes at the given size instead of the ImageView's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * 相册目录封面：小图、圆角
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // override 180 with sizeMultiplier 0.5 decodes at 90 × 90. CenterCrop runs before
        // RoundedCorners, so the 8 px corners are rounded on the cropped square.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().override(180, 180).sizeMultiplier(0.5f)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .placeholder(R.color.colorImagePlaceHolder))
                .into(imageView);
    }

    /**
     * 选择列表里的缩略图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Thumbnails decode at 200 × 200 and are center-cropped to fill the view.
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(200, 200).centerCrop()
                        .placeholder(R.color.colorImagePlaceHolder))
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
