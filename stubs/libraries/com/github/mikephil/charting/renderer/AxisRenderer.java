// Stand-in for MPAndroidChart 3.1's AxisRenderer: the paints, transformer and axis an axis renderer
// draws labels, grid lines and the axis line with.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected Transformer mTrans;
    protected AxisBase mAxis;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** 刻度的像素位置，成对存放；slot是刻度值在每对中的位置（0或1） */
    protected float[] getTransformedPositions(int slot) {
        float[] positions = new float[mAxis.mEntryCount * 2];
        for (int i = 0; i < mAxis.mEntryCount; i++) positions[i * 2 + slot] = mAxis.mEntries[i];
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    protected void applyPaints() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        mAxisLabelPaint.setTypeface(mAxis.getTypeface());
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        // Fixed at 1 dp here; the library's axis renderers take the axis line width from the axis.
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /** 最宽的刻度文字，用来留出坐标轴的位置 */
    public float getRequiredWidth() {
        applyPaints();
        float max = 0f;
        for (int i = 0; i < mAxis.mEntryCount; i++) max = Math.max(max, Utils.calcTextWidth(mAxisLabelPaint, mAxis.getFormattedLabel(i)));
        return max;
    }

    public float getRequiredHeight() {
        applyPaints();
        return Utils.calcTextHeight(mAxisLabelPaint);
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
