/*
 * Bitmap helpers for face capture: a power-of-two sampling factor for decoding, rotation about the
 * centre, and rectangular cropping. cropFace ties them together by copying the frame, rotating the
 * copy by the given orientation through rotate, then cutting a box around the face with
 * cropBitmap. Both rotate and cropBitmap recycle the bitmap they receive, so a caller must use
 * only the returned bitmap afterwards.
 */
package com.dalbenor.app.integration.face.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.dalbenor.app.integration.face.model.FaceResult;

public class ImageUtils {

    /**
     * Doubles the factor while both halved dimensions, divided by it, still exceed the request.
     * For 4000x3000 with a request of 1000x750, the halves are 2000x1500, so factor 1 passes and
     * becomes 2, then 1000>1000 fails and 2 is returned. An image that already fits returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 旋转一个图片
     *
     * @return 旋转后的图片
     */
    public static Bitmap rotate(Bitmap bitmap, float rotate) {
        // A zero angle or a null bitmap returns the input unchanged. Rotation is about the bitmap
        // centre, with filtering on.
        if (rotate != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap can hand back the same object, so the source is recycled only when a
            // distinct bitmap came back; otherwise recycling would destroy the result.
            if (bitmap != bmp2) {
                bitmap.recycle();
                return bmp2;
            }
        }
        return bitmap;
    }

    /**
     * 裁剪一个图片
     *
     * @param rect 裁剪的左上角和右下角(相对于Bitmap) rect.left rect.right 图片的宽 rect.top rect.bottom 图片的高
     * @return 裁剪后的图片
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        // The result is rect width by rect height, and rect is not clamped to the source, so any
        // area outside the source stays unpainted. A zero or negative width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap ret = Bitmap.createBitmap(rect.right - rect.left,
                rect.bottom - rect.top,
                bitmap.getConfig());
        Canvas canvas = new Canvas(ret);
        // Drawing at the negated left and top puts the rect's top-left corner at the result's
        // origin.
        canvas.drawBitmap(bitmap, -rect.left, -rect.top, null);
        // The source is recycled here, so callers must not touch it again.
        bitmap.recycle();
        return ret;
    }

    /**
     * 裁剪人脸
     *
     * @param face        人脸
     * @param rgbFrame    待裁剪的图
     * @param orientation 旋转角度
     * @return 裁剪后的图片
     */
    public static Bitmap cropFace(FaceResult face, Bitmap rgbFrame, int orientation) {
        // The box comes from the eye distance d around the eye midpoint: 1.2 d to each side, 0.55
        // d above and 1.85 d below. With d=100 and midpoint (300,200) the rect is
        // (180,145,420,385), a 240x240 square.
        float eyerDistance = face.eyesDistance();
        PointF midPoint = new PointF();
        face.getMidPoint(midPoint);
        float halfWidth = 1.2f * eyerDistance;
        Rect cropRect = new Rect((int) (midPoint.x - halfWidth),
                (int) (midPoint.y - 0.55f * eyerDistance),
                (int) (midPoint.x + halfWidth),
                (int) (midPoint.y + 1.85f * eyerDistance));
        // The frame is copied so that the recycling in rotate and cropBitmap never hits the
        // caller's bitmap. A null config falls back to RGB_565, and the copy is mutable.
        Bitmap bmp = rgbFrame.copy(rgbFrame.getConfig() == null ? Bitmap.Config.RGB_565 : rgbFrame.getConfig(), true);

        // Only 90, 180 and 270 rotate. Any other value, including 0 or a negative angle, leaves
        // the copy as it is.
        switch (orientation) {
            case 90:
                bmp = rotate(bmp, 90);
                break;
            case 180:
                bmp = rotate(bmp, 180);
                break;
            case 270:
                bmp = rotate(bmp, 270);
                break;
        }

        return cropBitmap(bmp, cropRect);
    }
}
