/*
 * Crops a non-square image to a square of viewWidthHeight pixels, positioning the crop window so a
 * face point is centred where the image allows, then rounds the corners and can optionally blur
 * the result first. The face point comes from one of the constructors: an explicit rectangle, a
 * JSON face box parsed with Gson, or none, in which case the crop is centred. Glide calls
 * transform, which scales and translates the source with a Matrix into a pooled bitmap through
 * applyMatrix. checkNumPoint clamps the face position relative to the image size. For the blur
 * path, setContext must be called first because blurBitmap hands that context to RenderScript.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.google.gson.Gson;

import java.security.MessageDigest;

public class FacePositionTransformation extends BitmapTransformation {

    /**
     * Dithering and bitmap filtering make the scaled draw in applyMatrix smooth rather than
     * nearest-pixel.
     */
    protected static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    protected static final Paint DEFAULT_PAINT = new Paint(PAINT_FLAGS);

    protected Context context;
    /**
     * The face centre, in pixels of the source bitmap; transform divides it by the source width or
     * height to get a relative position.
     */
    protected double xPoint = 0.0;
    protected double yPoint = 0.0;
    /**
     * This is the side length of the square output, used in place of the outWidth and outHeight
     * that Glide passes to transform.
     */
    protected int viewWidthHeight = 300;
    protected int roundingRadius;

    /**
     * When true, checkNumPoint returns 0.5 whatever the face point, so the crop is centred.
     */
    protected boolean emptyPoint;

    protected boolean gaussFuzzy = false;

    public FacePositionTransformation(int roundingRadius) {
        super();
        this.roundingRadius = roundingRadius;
        this.emptyPoint = true;
    }

    public FacePositionTransformation(int left, int top, int right, int bottom, int roundingRadius) {
        super();
        // This is integer arithmetic before widening to double: left 10, right 15 gives 10 + 5 / 2
        // = 12, not 12.5.
        this.xPoint = left + (right - left) / 2;
        this.yPoint = top + (bottom - top) / 2;
        initPoint();
        this.roundingRadius = roundingRadius;
    }

    public FacePositionTransformation(String face, int roundingRadius) {
        super();
        if (!TextUtils.isEmpty(face)) {
            try {
                // If parsing throws, the exception is printed and emptyPoint is set, so the crop is
                // centred.
                FaceBox faceBox = new Gson().fromJson(face, FaceBox.class);
                this.xPoint = faceBox.getLeft() + faceBox.getWidth() / 2;
                this.yPoint = faceBox.getTop() + faceBox.getHeight() / 2;
                initPoint();
            } catch (Exception e) {
                e.printStackTrace();
                emptyPoint = true;
            }
        } else {
            emptyPoint = true;
        }

        this.roundingRadius = roundingRadius;
    }

    private void initPoint() {
    }

    public void setGaussFuzzy(boolean gaussFuzzy) {
        this.gaussFuzzy = gaussFuzzy;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setViewWidthHeight(int viewWidthHeight) {
        this.viewWidthHeight = viewWidthHeight;
    }

    /**
     * Scales a non-square bitmap to a square of viewWidthHeight, cropping around the face point.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        int destWidth = viewWidthHeight;
        int destHeight = viewWidthHeight;

        float scale;

        float deltaY;
        float deltaX;

        Bitmap newToTransform = toTransform;

        // Square sources skip the matrix and the pooled bitmap; only corner rounding and the
        // optional blur are applied to them.
        if (toTransform.getWidth() != toTransform.getHeight()) {
            Matrix matrix = new Matrix();

            // Because both destination sides are equal, this is simply width > height. A wide
            // image is scaled so its height fills the target and is cropped horizontally;
            // otherwise it is scaled by width and cropped vertically.
            if (toTransform.getWidth() * destWidth > toTransform.getHeight() * destHeight) {
                scale = (float) destHeight / toTransform.getHeight();
                float v = (float) xPoint / toTransform.getWidth();
                // The offset places the face at the middle of the window, clamped to the scaled
                // overflow. For example, with a 600x300 source, a 300 output and scale 1, a face
                // at x = 500 gives 500 - 150 = 350, clamped to |300 - 600| = 300. A face at x =
                // 100 gives -50, clamped to 0.
                deltaX = toTransform.getWidth() * scale * checkNumPoint(v) - toTransform.getHeight() * scale / 2;
                float maxXPoint = Math.abs(destWidth - toTransform.getWidth() * scale);
                deltaX = deltaX > maxXPoint ? maxXPoint : deltaX;
                deltaX = deltaX < 0 ? 0 : deltaX;
                deltaY = 0;
            } else {
                scale = (float) destWidth / toTransform.getWidth();
                float v = (float) yPoint / toTransform.getHeight();
                deltaY = toTransform.getHeight() * scale * checkNumPoint(v) - toTransform.getWidth() * scale / 2;
                float maxYPoint = Math.abs(destHeight - toTransform.getHeight() * scale);
                deltaY = deltaY > maxYPoint ? maxYPoint : deltaY;
                deltaY = deltaY < 0 ? 0 : deltaY;
                deltaX = 0;
            }
            matrix.setScale(scale, scale);
            // Scaling first and then translating by the negative offset moves the crop window's
            // top-left corner to the origin of the destination bitmap.
            matrix.postTranslate(-deltaX, -deltaY);

            newToTransform = pool.get(destWidth, destHeight, getNonNullConfig(toTransform));
            TransformationUtils.setAlpha(toTransform, newToTransform);
            applyMatrix(toTransform, newToTransform, matrix);
        }
        if (!gaussFuzzy)
            return TransformationUtils.roundedCorners(pool, newToTransform, destWidth, destHeight, roundingRadius);
        else {
            // The blur radius of 20 stays within the maximum of 25 that ScriptIntrinsicBlur
            // accepts.
            Bitmap blurBitmap = blurBitmap(context, newToTransform, 20f, destWidth, destHeight);
            return TransformationUtils.roundedCorners(pool, blurBitmap, destWidth, destHeight, roundingRadius);
        }
    }

    protected Bitmap blurBitmap(Context context, Bitmap bitmap, float radis, int outputWidth, int outputHeight) {
        // This rescales to outputWidth wide while keeping the aspect ratio. overlay is a
        // same-sized copy that receives the blurred pixels.
        bitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, bitmap.getHeight() * outputWidth / bitmap.getWidth(), false);
        Bitmap overlay = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation allocationIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation allocationOut = Allocation.createFromBitmap(renderScript, overlay);
        blur.setRadius(radis);
        blur.setInput(allocationIn);
        blur.forEach(allocationOut);
        allocationOut.copyTo(overlay);
        // Each call creates a fresh RenderScript context, so the allocations, the script and the
        // context are released once the result has been copied out.
        allocationIn.destroy();
        allocationOut.destroy();
        blur.destroy();
        renderScript.destroy();
        return overlay;
    }

    /**
     * Clamps the relative face position to [0, 1]; returns the center when there is no face point.
     */
    protected float checkNumPoint(float v) {
        // Without a face point the crop is centred. Otherwise a position past an edge, such as
        // 1.2, is pinned to that edge.
        if (emptyPoint) {
            return 0.5f;
        }

        if (v > 1) {
            return 1;
        }

        if (v < 0) {
            return 0;
        }

        return v;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public void setRoundingRadius(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    protected void applyMatrix(Bitmap inBitmap, Bitmap targetBitmap, Matrix matrix) {
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(inBitmap, matrix, DEFAULT_PAINT);
        canvas.setBitmap(null);
    }

    protected Bitmap.Config getNonNullConfig(Bitmap bitmap) {
        // This falls back to ARGB_8888 when the source reports no config, so the pool request
        // always has one.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /**
     * This is the Gson target for the face JSON, so its field names must match the JSON keys. Only
     * top, left, width and height feed the crop centre.
     */
    public static class FaceBox {

        private double top;
        private double left;
        private double rotation;
        private double width;
        private double height;

        public double getTop() {
            return top;
        }

        public void setTop(double top) {
            this.top = top;
        }

        public double getLeft() {
            return left;
        }

        public void setLeft(double left) {
            this.left = left;
        }

        public double getRotation() {
            return rotation;
        }

        public void setRotation(double rotation) {
            this.rotation = rotation;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }
    }

}
