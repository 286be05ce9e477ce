// Stand-in for MPAndroidChart 3.1's ViewPortHandler: the chart's size and the content rectangle
// that data is drawn into, with the bound checks renderers use.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        // This resets the content rect to the whole chart; MPAndroidChart keeps the current
        // offsets when the size changes.
        mContentRect.set(0, 0, width, height);
    }

    /** 按四边留白算出内容区 */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Right and bottom are clamped so the rect never inverts; MPAndroidChart sets them without
        // clamping.
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBoundsTop(float y) {
        return y >= mContentRect.top - 0.01f;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= mContentRect.bottom + 0.01f;
    }
}
