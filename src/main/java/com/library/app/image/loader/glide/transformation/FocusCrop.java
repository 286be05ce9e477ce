/*
 * Glide bitmap transformation that scales the source to cover the output size, then shifts it so
 * the focus point sits as close to the center as the edges allow. equals, hashCode and the
 * disk-cache key all include the focus, so different focus points are cached separately.
 */
package com.library.app.image.loader.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 按焦点裁剪：像 centerCrop 一样铺满目标尺寸，但让焦点（相对坐标 0~1）尽量处于中心
 */
public class FocusCrop extends BitmapTransformation {
    private static final String ID = "com.library.app.image.loader.glide.transformation.FocusCrop";
    private final PointF focus;

    public FocusCrop(PointF focus) {
        // Null means the center of the image.
        this.focus = focus == null ? new PointF(0.5F, 0.5F) : focus;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        if (w == outWidth && h == outHeight) return toTransform;
        // The larger ratio makes both scaled sides at least as big as the output. For example,
        // 200x100 into 100x100 gives scale 1.0 and a scaled size of 200x100.
        float scale = Math.max(outWidth / (float) w, outHeight / (float) h);
        float scaledW = w * scale;
        float scaledH = h * scale;
        // Put the focus point in the middle, then keep the image covering the whole output.
        float dx = clamp(outWidth / 2F - focus.x * scaledW, outWidth - scaledW, 0);
        float dy = clamp(outHeight / 2F - focus.y * scaledH, outHeight - scaledH, 0);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(dx, dy);
        // Taken from the pool; a source with no config falls back to ARGB_8888.
        Bitmap result = pool.get(outWidth, outHeight,
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(toTransform, m, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FocusCrop && ((FocusCrop) o).focus.equals(focus.x, focus.y);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(focus.x) * 31 + Float.floatToIntBits(focus.y);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + focus.x + "," + focus.y).getBytes(Charset.forName("UTF-8")));
    }
}
