// Stand-in for MPAndroidChart 3.1's Transformer: maps chart values to pixels in the content area.
// In a horizontal bar chart the x values run down the left side and the y values run to the
// right, and value pairs are given as (y, x).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private final boolean mHorizontal;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler, boolean horizontal) {
        mViewPortHandler = viewPortHandler;
        mHorizontal = horizontal;
    }

    /** 设置当前的数值范围 */
    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
    }

    private float xToPixel(float x) {
        float share = (x - mXMin) / mXRange;
        return mHorizontal ? mViewPortHandler.contentTop() + share * mViewPortHandler.contentHeight()
                : mViewPortHandler.contentLeft() + share * mViewPortHandler.contentWidth();
    }

    private float yToPixel(float y) {
        float share = (y - mYMin) / mYRange;
        return mHorizontal ? mViewPortHandler.contentLeft() + share * mViewPortHandler.contentWidth()
                : mViewPortHandler.contentBottom() - share * mViewPortHandler.contentHeight();
    }

    /** 数值对(x, y)（水平柱状图为(y, x)）原地换成像素 */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            if (mHorizontal) {
                pts[i] = yToPixel(pts[i]);
                pts[i + 1] = xToPixel(pts[i + 1]);
            } else {
                pts[i] = xToPixel(pts[i]);
                pts[i + 1] = yToPixel(pts[i + 1]);
            }
        }
    }

    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(pts[0], pts[1], pts[2], pts[3]);
    }

    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = mHorizontal ? new float[]{y, x} : new float[]{x, y};
        pointValuesToPixel(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }
}
