// Stand-in for MPAndroidChart 3.1's RadarChart: a web with one spoke per entry and each radar data set
// as a (filled) polygon; spoke labels come from the x axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.utils.Utils;

public class RadarChart extends Chart<RadarData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int spokes = 0;
        for (RadarDataSet set : mData.getDataSets()) spokes = Math.max(spokes, set.getEntryCount());
        // At least three spokes are drawn even for fewer entries, while MPAndroidChart uses the
        // largest data set's entry count.
        if (spokes < 3) spokes = Math.max(spokes, 3);
        // Values scale against the data maximum inside five fixed rings. MPAndroidChart scales
        // against its y axis range and draws one ring per y axis label.
        float max = Math.max(mData.getYMax(), 1e-3f);
        mPaint.setTextSize(mXAxis.getTextSize());
        float labelSpace = Utils.calcTextHeight(mPaint) * 2f;
        float cx = getWidth() / 2f, cy = (getHeight() - getLegendHeight()) / 2f;
        float radius = Math.max(0f, Math.min(getWidth(), getHeight() - getLegendHeight()) / 2f - labelSpace);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(0.75f));
        mPaint.setColor(Color.rgb(200, 200, 200));
        for (int ring = 1; ring <= 5; ring++) canvas.drawPath(polygon(cx, cy, radius * ring / 5f, spokes, null, 1f), mPaint);
        for (int i = 0; i < spokes; i++) {
            double a = angle(i, spokes);
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, mPaint);
        }
        for (RadarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float[] values = new float[set.getEntryCount()];
            for (int i = 0; i < values.length; i++) values[i] = set.getEntryForIndex(i).getY() / max * mAnimator.getPhaseY();
            Path path = polygon(cx, cy, radius, spokes, values, 1f);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
        }
        if (!mXAxis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < spokes; i++) {
            double a = angle(i, spokes);
            float r = radius + labelSpace / 2f;
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(i, mXAxis), cx + (float) Math.cos(a) * r,
                    cy + (float) Math.sin(a) * r + Utils.calcTextHeight(mPaint) / 3f, mPaint);
        }
    }

    private static double angle(int index, int spokes) {
        return Math.toRadians(-90.0 + 360.0 * index / spokes);
    }

    /** values为null时画外圈，否则按各值（0..1）连成多边形 */
    private static Path polygon(float cx, float cy, float radius, int spokes, float[] values, float scale) {
        Path path = new Path();
        int n = values == null ? spokes : values.length;
        for (int i = 0; i < n; i++) {
            float r = radius * scale * (values == null ? 1f : values[i]);
            double a = angle(i, spokes);
            float x = cx + (float) Math.cos(a) * r, y = cy + (float) Math.sin(a) * r;
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
