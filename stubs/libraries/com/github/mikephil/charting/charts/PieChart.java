// Stand-in for MPAndroidChart 3.1's PieChart: slices sized by their share of the total, starting at
// the top and going clockwise, a hole and a translucent ring in the middle, and each slice's value
// through the data set's formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 50 with no setter here. In MPAndroidChart, setHoleRadius changes it and
     * setDrawHoleEnabled can turn the hole off.
     */
    private final float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleAlpha = 100;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 中间半透明圆环的半径，占饼半径的百分比 */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0) return;
        float pad = Utils.convertDpToPixel(5f);
        float left = pad + getExtraLeftOffset(), top = pad + getExtraTopOffset();
        float right = getWidth() - pad - getExtraRightOffset(), bottom = getHeight() - pad - getExtraBottomOffset() - getLegendHeight();
        mViewPortHandler.restrainViewPort(left, top, getWidth() - right, getHeight() - bottom);
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        if (total <= 0f) return;
        float angle = 270f;
        float sweepScale = 360f / total * mAnimator.getPhaseY();
        float[] middles = new float[set.getEntryCount()];
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) * sweepScale;
            mSlicePaint.setColor(set.getColor(i));
            if (sweep > 0f) canvas.drawArc(oval, angle, sweep, true, mSlicePaint);
            middles[i] = angle + sweep / 2f;
            angle += sweep;
        }
        mSlicePaint.setColor(Color.WHITE);
        mSlicePaint.setAlpha(mTransparentCircleAlpha);
        canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
        mSlicePaint.setAlpha(255);
        canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mSlicePaint);
        // Only the formatted values are drawn. MPAndroidChart by default also draws each entry's
        // label on its slice.
        if (!set.isDrawValuesEnabled()) return;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        mValuePaint.setTypeface(set.getValueTypeface());
        float labelRadius = radius * (1f + mHoleRadiusPercent / 100f) / 2f;
        float textOffset = Utils.calcTextHeight(mValuePaint) / 3f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            double rad = Math.toRadians(middles[i]);
            String text = set.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY());
            canvas.drawText(text, cx + (float) Math.cos(rad) * labelRadius, cy + (float) Math.sin(rad) * labelRadius + textOffset, mValuePaint);
        }
    }
}
