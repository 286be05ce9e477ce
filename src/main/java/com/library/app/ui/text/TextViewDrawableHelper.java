/*
 * Stores a size for the left compound drawable. applyDrawableSize sets bounds on all four
 * drawables and puts them back on the TextView.
 */
package com.library.app.ui.text;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 给 TextView 的 compound drawable 指定大小：左边的按指定宽高，0 和其它边使用图片自身的大小
 */
public class TextViewDrawableHelper {
    private final TextView textView;
    private int leftDrawableWidth;
    private int leftDrawableHeight;

    public TextViewDrawableHelper(TextView textView) {
        this.textView = textView;
    }

    public int getLeftDrawableWidth() {
        return leftDrawableWidth;
    }

    /**
     * Takes effect only at the next applyDrawableSize.
     */
    public void setLeftDrawableWidth(int width) {
        leftDrawableWidth = width;
    }

    public int getLeftDrawableHeight() {
        return leftDrawableHeight;
    }

    public void setLeftDrawableHeight(int height) {
        leftDrawableHeight = height;
    }

    /**
     * 按指定的大小重新设置当前的 compound drawables
     */
    public void applyDrawableSize() {
        // The array order is left, top, right, bottom.
        Drawable[] drawables = textView.getCompoundDrawables();
        resize(drawables[0], leftDrawableWidth, leftDrawableHeight);
        resize(drawables[1], 0, 0);
        resize(drawables[2], 0, 0);
        resize(drawables[3], 0, 0);
        // setCompoundDrawables uses the bounds just set, so the new sizes take effect.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private static void resize(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return;
        }
        // Each side is handled on its own: width 48, height 0 and intrinsic size 64 by 64 give
        // bounds 48 by 64. A negative intrinsic size, as for a drawable without one, becomes 0.
        int w = width > 0 ? width : Math.max(drawable.getIntrinsicWidth(), 0);
        int h = height > 0 ? height : Math.max(drawable.getIntrinsicHeight(), 0);
        drawable.setBounds(0, 0, w, h);
    }
}
