/*
 * Thin wrappers that turn dp values and resource ids into pixels, colors and drawables through the
 * context's resources.
 */
package com.library.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 资源与尺寸
 */
public final class ResUtils {
    private ResUtils() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * 尺寸资源的像素值
     */
    public static int getPxById(Context context, int dimenResId) {
        // getDimensionPixelSize rounds the dimension to whole pixels and keeps a nonzero size at
        // least 1 pixel.
        return context.getResources().getDimensionPixelSize(dimenResId);
    }
}
