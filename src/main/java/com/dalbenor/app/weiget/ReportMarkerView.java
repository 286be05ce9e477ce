/*
 * An MPAndroidChart marker that shows the highlighted entry's y value in a text bubble near the
 * touched point and draws a two-circle dot on the point itself. The chart passed in is kept only
 * to read its width when shifting the bubble away from the right edge.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dalbenor.app.R;

public class ReportMarkerView extends MarkerView {


    /**
     * Field initializers run after the superclass constructor has inflated view_report_marker, so
     * the text view is found here.
     */
    private TextView value_text = (TextView) findViewById(R.id.value_text);
    private Chart chartView;

    public ReportMarkerView(Context context, Chart chart) {
        this(context, chart, R.drawable.report_marker_bg_emotion);

    }


    public ReportMarkerView(Context context, Chart chart, int drawable) {
        super(context, R.layout.view_report_marker);
        value_text.setBackgroundResource(drawable);
        this.chartView = chart;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        value_text.setText(String.valueOf(e.getY()));
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = super.getOffsetForDrawingAtPoint(posX, posY);
        // Centers the bubble on the point. Near the right edge it shifts a further half width
        // left: a 100px bubble on a 1000px chart at x 960 passes 950 and gets another -50.
        offset.x -= getWidth() / 2;
        // 靠近右边缘时再向左移
        if (posX > chartView.getWidth() - getWidth() / 2) {
            offset.x -= getWidth() / 2;
        }
        // The bubble normally sits 16px above the point. If it would cross the top, as with height
        // 60 at y 50 (below 76), it is placed 16px below the point instead.
        offset.y = offset.y - getHeight() - 16f;
        // 从顶部掉出去了
        if (posY < (getHeight() + 16)) {
            offset.y = 16f;
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The 14px outer circle is drawn first and the 7px inner one over it; the bubble is drawn
        // last so it stays on top.
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#9648A936"));
        float radius = 14f;
        canvas.drawCircle(posX, posY, radius, mPaint);
        mPaint.setColor(Color.parseColor("#FFFFF45C"));
        float selectRadius = 7f;
        canvas.drawCircle(posX, posY, selectRadius, mPaint);
        super.draw(canvas, posX, posY);
    }
}
