/*
 * Blurs images inside Glide. transform draws the source into a pooled ARGB bitmap, shrunk by
 * SAMPLING when requested. It then runs boxBlur horizontally and vertically three times over the
 * pixel array and writes the result back, and repeated box passes approximate a Gaussian blur.
 * equals, hashCode and updateDiskCacheKey all depend on radius and sampling, so Glide's memory and
 * disk caches keep results with different settings apart.
 */
package com.dalbenor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 模糊变换（盒式模糊，横竖各三遍）
 */
public class GlideBlurformation extends BitmapTransformation {
    private static final String ID = "com.dalbenor.app.utils.GlideBlurformation";
    /**
     * 缩小后再模糊时的缩小倍数
     */
    private static final int SAMPLING = 4;

    private final float radius;
    private final boolean sampling;

    /**
     * @param radius   模糊半径（像素）
     * @param sampling 为 true 时先缩小到四分之一再模糊，更快也更模糊
     */
    public GlideBlurformation(Context context, float radius, boolean sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int scale = sampling ? SAMPLING : 1;
        // Output size follows the source bitmap divided by scale. Math.max keeps a tiny source
        // from producing a zero-sized bitmap, and the scaled canvas below draws the whole source
        // into it.
        int width = Math.max(1, toTransform.getWidth() / scale);
        int height = Math.max(1, toTransform.getHeight() / scale);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The radius shrinks with the image, so the blur keeps roughly the same size once
        // displayed. Radius 25 with sampling gives round(25 / 4) = 6, and it never drops below 1.
        int r = Math.max(1, Math.round(radius / scale));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            pixels = boxBlur(pixels, width, height, r, true);
            pixels = boxBlur(pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一个方向的盒式模糊：每个像素取前后 r 个像素的平均值
     */
    private static int[] boxBlur(int[] in, int width, int height, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // Channel sums are kept per line. count is the number of pixels currently in the
            // window, which is smaller near the ends, so edge pixels average fewer neighbours
            // instead of padded ones.
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // 先放入窗口的前半部分
            for (int i = 0; i <= Math.min(r, length - 1); i++) {
                int c = in[index(line, i, width, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                count++;
            }
            // Sliding window: after out[i] is written from the window [i - r, i + r], pixel i + r
            // + 1 enters and pixel i - r leaves, giving the window for i + 1 in constant time.
            // With r = 6, out[0] averages 7 pixels and interior pixels average 13.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count);
                int add = i + r + 1;
                if (add < length) {
                    int c = in[index(line, add, width, horizontal)];
                    a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                    count++;
                }
                int remove = i - r;
                if (remove >= 0) {
                    int c = in[index(line, remove, width, horizontal)];
                    a -= c >>> 24; red -= (c >> 16) & 0xff; green -= (c >> 8) & 0xff; blue -= c & 0xff;
                    count--;
                }
            }
        }
        return out;
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurformation
                && ((GlideBlurformation) o).radius == radius
                && ((GlideBlurformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return (ID + radius + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Glide's Key interface. The bytes change whenever radius or sampling
        // changes, so cached blurred images are not reused for other settings.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
