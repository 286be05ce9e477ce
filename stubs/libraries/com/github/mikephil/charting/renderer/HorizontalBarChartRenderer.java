// Stand-in for MPAndroidChart 3.1's HorizontalBarChartRenderer: bars grow to the right from their
// x row, value labels sit after the bar's end or inside it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HorizontalBarChartRenderer extends BarChartRenderer {
    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void drawValue(Canvas c, String text, float left, float top, float right, float bottom, float gap) {
        // Labels always go right of the bar's right edge, or just inside it; MPAndroidChart puts a
        // negative value's label on the bar's left side.
        float end = Math.max(left, right);
        float y = (top + bottom) / 2f + Utils.calcTextHeight(mValuePaint) * 0.35f;
        if (mChart.isDrawValueAboveBarEnabled()) {
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(text, end + gap, y, mValuePaint);
        } else {
            mValuePaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(text, end - gap, y, mValuePaint);
        }
    }
}
