/*
 * Renders a ScrollView's children into a new bitmap whose height is their total height, so content
 * scrolled out of view is included.
 */
package com.dalbenor.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * 截图
 */
public class ScreenshotsUtil {

    /**
     * ScrollView 的全部内容（包括滚出屏幕的部分）画成一张图，白色底
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Math.max avoids a zero dimension, which createBitmap rejects, for example before layout.
        // RGB_565 has no alpha, so the white fill becomes the background.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).draw(canvas);
        }
        return bitmap;
    }
}
