// Stand-in for MPAndroidChart 3.1's XAxisRenderer: the x axis below or above the content (down the
// left side in a horizontal bar chart) with its labels, grid lines and axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    private final boolean mVertical;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, boolean vertical) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mVertical = vertical;
    }

    private boolean isBottom() {
        return mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        applyPaints();
        float[] positions = getTransformedPositions(mVertical ? 1 : 0);
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint);
        if (mVertical) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            float x = mViewPortHandler.contentLeft() - mXAxis.getXOffset();
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                c.drawText(mXAxis.getFormattedLabel(i), x, positions[i * 2 + 1] + textHeight / 3f, mAxisLabelPaint);
            }
            return;
        }
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        // Any position other than BOTTOM puts the labels above the content here; MPAndroidChart
        // also has inside and both-sided positions.
        float y = isBottom() ? mViewPortHandler.contentBottom() + mXAxis.getYOffset() + textHeight * 0.75f
                : mViewPortHandler.contentTop() - mXAxis.getYOffset();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            String label = mXAxis.getFormattedLabel(i);
            float x = positions[i * 2];
            float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
            // 首尾的文字不超出图表
            x = Math.max(half, Math.min(x, mViewPortHandler.getChartWidth() - half));
            c.drawText(label, x, y, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        applyPaints();
        float[] positions = getTransformedPositions(mVertical ? 1 : 0);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (mVertical) {
                float y = positions[i * 2 + 1];
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            } else {
                float x = positions[i * 2];
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        applyPaints();
        if (mVertical) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        } else {
            // The axis line is drawn on one edge only; MPAndroidChart draws it on both edges for a
            // both-sided axis.
            float y = isBottom() ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
        }
    }
}
