/*
 * Static helpers that start Glide loads into ImageViews or into a callback. Every public method
 * first asks canLoad and does nothing when the context is null or its Activity is finishing or
 * destroyed. Otherwise it builds RequestOptions for placeholders, circle crop or
 * GlideBlurformation and lets Glide deliver the result.
 */
package com.dalbenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalbenor.app.R;

/**
 * Glide 加载图片的常用方式
 */
public class GlideUtil {

    public interface BitmapCallBack {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * 普通加载，加载中和失败时显示占位色
     */
    public static void load(Context context, String url, ImageView imageView) {
        // On this early return the ImageView is left untouched, so it keeps whatever it showed
        // before.
        if (!canLoad(context)) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.color.colorImagePlaceHolder)
                        .error(R.color.colorImagePlaceHolder))
                .into(imageView);
    }

    /**
     * 圆形裁剪
     */
    public static void loadCircleCrop(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.color.colorImagePlaceHolder)
                        .error(R.color.colorImagePlaceHolder))
                .into(imageView);
    }

    /**
     * 圆形裁剪一个 Drawable
     */
    public static void loadCircleCrop(Context context, Drawable drawable, ImageView imageView) {
        if (!canLoad(context)) return;
        // Unlike the URL variant, this sets no placeholder or error color.
        Glide.with(context).load(drawable).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 圆形头像，没有头像或加载失败时显示默认头像
     */
    public static void loadCircleCropHead(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        // Glide shows the fallback when url is null, so a missing avatar gets the default head
        // without any request being made.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.ic_default_head)
                        .error(R.drawable.ic_default_head)
                        .fallback(R.drawable.ic_default_head))
                .into(imageView);
    }

    /**
     * 模糊显示，没有占位图
     */
    public static void loadBlurNoPlace(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new GlideBlurformation(context, 25f, true)))
                .into(imageView);
    }

    /**
     * 下载成 Bitmap，成功后在主线程回调；失败时不回调
     */
    public static void getBitmap(Context context, String url, BitmapCallBack callBack) {
        if (!canLoad(context)) return;
        // A CustomTarget built without a size asks Glide for the image at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callBack.onBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 上下文为空或页面已销毁时不加载（Glide 会抛异常）
     */
    private static boolean canLoad(Context context) {
        // Only Activity contexts can be checked for lifecycle, so any other non-null context, such
        // as the application context, is allowed.
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
