// Stand-in for MPAndroidChart 3.1's YAxisRendererHorizontalBarChart: in a horizontal bar chart the
// value axis runs along the top (left axis) or bottom (right axis), with vertical grid lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRendererHorizontalBarChart extends YAxisRenderer {
    public YAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /** 文字的基线在 fixedPosition - offset */
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        applyPaints();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint);
        // The label position is ignored here as well, so labels always sit outside the content;
        // MPAndroidChart honours an inside-chart position.
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            drawYLabels(c, mViewPortHandler.contentTop(), getTransformedPositions(0), mYAxis.getYOffset() + textHeight / 4f);
        } else {
            drawYLabels(c, mViewPortHandler.contentBottom(), getTransformedPositions(0), -(textHeight * 0.75f + mYAxis.getYOffset()));
        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            c.drawText(mYAxis.getFormattedLabel(i), positions[i * 2], fixedPosition - offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        applyPaints();
        float[] positions = getTransformedPositions(0);
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float x = positions[i * 2];
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        applyPaints();
        float y = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
