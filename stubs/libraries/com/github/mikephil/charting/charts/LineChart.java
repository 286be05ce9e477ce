// Stand-in for MPAndroidChart 3.1's LineChart: draws each line data set as a straight or smoothed
// line, with its fill (drawable or colour) down to the axis bottom, circles and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 数据集中已显示的点（按x方向的动画进度），转换为像素 */
    private float[] visiblePoints(LineDataSet set) {
        int count = Math.max(1, Math.min((int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()), set.getEntryCount()));
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    private static Path linePath(LineDataSet set, float[] pts) {
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        int n = pts.length / 2;
        for (int i = 1; i < n; i++) {
            float px = pts[i * 2 - 2], py = pts[i * 2 - 1], x = pts[i * 2], y = pts[i * 2 + 1];
            switch (set.getMode()) {
                case HORIZONTAL_BEZIER:
                    float mid = (px + x) / 2f;
                    path.cubicTo(mid, py, mid, y, x, y);
                    break;
                case CUBIC_BEZIER:
                    float ppx = pts[Math.max(0, i - 2) * 2], ppy = pts[Math.max(0, i - 2) * 2 + 1];
                    float nx = pts[Math.min(n - 1, i + 1) * 2], ny = pts[Math.min(n - 1, i + 1) * 2 + 1];
                    path.cubicTo(px + (x - ppx) * 0.2f, py + (y - ppy) * 0.2f, x - (nx - px) * 0.2f, y - (ny - py) * 0.2f, x, y);
                    break;
                // Every mode besides the two beziers gives straight segments, while MPAndroidChart
                // draws STEPPED mode as steps.
                default:
                    path.lineTo(x, y);
                    break;
            }
        }
        return path;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float[] pts = visiblePoints(set);
            Path path = linePath(set, pts);
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, path, pts);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mLinePaint.setColor(set.getColor());
            canvas.drawPath(path, mLinePaint);
            // Circles use the line colours, a fixed 4 dp radius and a white half-radius hole.
            // MPAndroidChart takes the data set's circle colours, circle and hole radii and hole
            // colour.
            if (set.isDrawCirclesEnabled()) {
                float radius = Utils.convertDpToPixel(4f);
                mLinePaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < pts.length / 2; i++) {
                    mLinePaint.setColor(set.getColor(i));
                    canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mLinePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mLinePaint.setColor(Color.WHITE);
                        canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, mLinePaint);
                    }
                }
            }
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float[] pts) {
        Transformer trans = getTransformer(set.getAxisDependency());
        // The fill always reaches the axis minimum. MPAndroidChart's default fill formatter stops
        // at zero when the data set has values on both sides of it.
        float bottom = trans.getPixelForValues(mXAxis.mAxisMinimum, getAxis(set.getAxisDependency()).mAxisMinimum).y;
        Path fill = new Path(line);
        fill.lineTo(pts[pts.length - 2], bottom);
        fill.lineTo(pts[0], bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saveId = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(canvas);
            canvas.restoreToCount(saveId);
        } else {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(set.getFillColor());
            mLinePaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mLinePaint);
            mLinePaint.setAlpha(255);
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float gap = Utils.convertDpToPixel(5f);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            mValuePaint.setTypeface(set.getValueTypeface());
            float[] pts = visiblePoints(set);
            for (int i = 0; i < pts.length / 2; i++) {
                String text = set.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY());
                // Values sit a fixed 5 dp above each point. MPAndroidChart lifts them by 1.75
                // circle radii, or half that when circles are off.
                canvas.drawText(text, pts[i * 2], pts[i * 2 + 1] - gap, mValuePaint);
            }
        }
    }
}
