/*
 * A Glide bitmap transformation that scales a photo to cover a fixed view size and shifts it so
 * the face point stays in view. It then rounds the corners, after a fixed blur if the inherited
 * flag is set. The face coordinates, corner radius, blur flag and helpers all come from the parent
 * class.
 */
package com.dalbenor.app.weiget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class FacePositionRectangleTransformation extends FacePositionTransformation {
    /**
     * Sets the output size, in place of Glide's outWidth and outHeight.
     */
    private int viewHeight, viewWidth;

    public FacePositionRectangleTransformation(String facePosition, int roundingRadius, int viewWidth, int viewHeight) {
        super(facePosition, roundingRadius);

        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        int w = viewWidth, h = viewHeight;
        Matrix m = new Matrix();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios without dividing. A source wider than the view is scaled by
        // height and slid along x. For 2000x1000 into 500x500, scale is 0.5, and a checked face
        // fraction of 0.8 gives dx = 1000*0.8 - 250 = 550, limited to 500.
        if (toTransform.getWidth() * h > toTransform.getHeight() * w) { // 照片宽大于高, 矫正x轴
            scale = (float) h / toTransform.getHeight();

            float newXPoint = ((float) xPoint / (float) toTransform.getWidth());
            dx = toTransform.getWidth() * scale * checkNumPoint(newXPoint) -
                    (w / 2);

            // maxDx is how far the scaled image extends past the view. Keeping dx within 0 and
            // maxDx stops the shift from exposing empty space.
            float maxDx = Math.abs(w - toTransform.getWidth() * scale);
            if (dx > maxDx) {
                dx = maxDx;
            }

            if (dx < 0) {
                dx = 0;
            }

        } else { // 照片高大于宽, 矫正y轴
            // A source that is proportionally taller is scaled by width and slid along y, with the
            // same limits.
            scale = (float) w / toTransform.getWidth();

            float newYPoint = (float) yPoint / toTransform.getHeight();
            dy = toTransform.getHeight() * scale * checkNumPoint(newYPoint) -
                    (h / 2);

            float maxDy = Math.abs(h - toTransform.getHeight() * scale);
            if (dy > maxDy) {
                dy = maxDy;
            }

            if (dy < 0) {
                dy = 0;
            }
        }

        m.postScale(scale, scale);
        m.postTranslate(-dx, -dy);

        // The target is taken from Glide's pool at view size, and the alpha setting is copied to
        // it before drawing.
        Bitmap result = pool.get(w, h, getNonNullConfig(toTransform));
        TransformationUtils.setAlpha(toTransform, result);

        applyMatrix(toTransform, result, m);

        // The blur uses a fixed radius of 20 and runs on the cropped result, before rounding.
        if (!gaussFuzzy) {
            return TransformationUtils.roundedCorners(pool, result, w, h, roundingRadius);
        }

        return TransformationUtils.roundedCorners(pool, blurBitmap(context, result, 20.0F, w, h),
                w, h, roundingRadius);
    }
}
