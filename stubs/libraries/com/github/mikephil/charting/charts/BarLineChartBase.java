// Stand-in for MPAndroidChart 3.1's BarLineChartBase: a chart with an x axis and left and right value
// axes. Each draw sets the axis ranges from the data (or the set ranges), leaves room for the
// labels and the extra offsets, then draws grid lines, data, axes, labels and values. There is no
// zooming, so the scale switch is only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineRadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Subclasses supply drawData and drawValues and may override isHorizontal, which at init picks the
 * axis renderers and makes the transformers and x axis renderer horizontal. Every draw recomputes
 * ranges, offsets and transformers before painting.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mGridBackgroundPaint;
    protected Paint mHighlightPaint;
    private boolean mDrawGridBackground;
    private boolean mHighlightPerDragEnabled;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 水平柱状图：x轴在左侧自上而下，数值向右 */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        boolean horizontal = isHorizontal();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler, horizontal);
        mRightAxisTransformer = new Transformer(mViewPortHandler, horizontal);
        if (horizontal) {
            mAxisRendererLeft = new YAxisRendererHorizontalBarChart(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
            mAxisRendererRight = new YAxisRendererHorizontalBarChart(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        } else {
            mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
            mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        }
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, horizontal);
        mHighlightPerDragEnabled = true;
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        // Always false here; the library returns the axis's own inverted setting.
        return false;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    /**
     * The argument is ignored; the library turns pinch and drag zoom on or off with it.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    @Override
    protected boolean isHighlightPerDragActive() {
        return mHighlightPerDragEnabled;
    }

    /** x轴的数据范围；柱状图会再加上半个柱宽 */
    protected float getDataXMin() {
        return mData.getXMin();
    }

    protected float getDataXMax() {
        return mData.getXMax();
    }

    protected void calcMinMax() {
        mXAxis.calculate(getDataXMin(), getDataXMax());
        // Both axes get the range of every data set here, while the library gives each axis only
        // the sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
    }

    protected void calculateOffsets() {
        float left = 0f, top = 0f, right = 0f, bottom = 0f;
        if (isHorizontal()) {
            if (mAxisLeft.isEnabled()) top += mAxisRendererLeft.getRequiredHeight() + mAxisLeft.getYOffset();
            if (mAxisRight.isEnabled()) bottom += mAxisRendererRight.getRequiredHeight() + mAxisRight.getYOffset();
            if (mXAxis.isEnabled()) left += mXAxisRenderer.getRequiredWidth() + mXAxis.getXOffset();
        } else {
            if (mAxisLeft.isEnabled()) left += mAxisRendererLeft.getRequiredWidth() + mAxisLeft.getXOffset();
            if (mAxisRight.isEnabled()) right += mAxisRendererRight.getRequiredWidth() + mAxisRight.getXOffset();
            if (mXAxis.isEnabled()) {
                float height = mXAxisRenderer.getRequiredHeight() + mXAxis.getYOffset();
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += height; else top += height;
            }
        }
        // The library's default minimum offset is 15 dp, not 10.
        float min = Utils.convertDpToPixel(10f);
        mViewPortHandler.restrainViewPort(
                Math.max(min, left) + getExtraLeftOffset(),
                Math.max(min, top) + getExtraTopOffset(),
                Math.max(min, right) + getExtraRightOffset(),
                Math.max(min, bottom) + getExtraBottomOffset() + getLegendHeight());
    }

    private void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisMinimum, mAxisRight.mAxisRange);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calculateOffsets();
        prepareTransformers();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mXAxis.isDrawGridLinesBehindDataEnabled()) mXAxisRenderer.renderGridLines(canvas);
        if (mAxisLeft.isDrawGridLinesBehindDataEnabled()) mAxisRendererLeft.renderGridLines(canvas);
        if (mAxisRight.isDrawGridLinesBehindDataEnabled()) mAxisRendererRight.renderGridLines(canvas);
        int saveId = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        drawHighlight(canvas);
        canvas.restoreToCount(saveId);
        if (!mXAxis.isDrawGridLinesBehindDataEnabled()) mXAxisRenderer.renderGridLines(canvas);
        if (!mAxisLeft.isDrawGridLinesBehindDataEnabled()) mAxisRendererLeft.renderGridLines(canvas);
        if (!mAxisRight.isDrawGridLinesBehindDataEnabled()) mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawValues(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawValues(Canvas canvas);

    /** 选中值的十字线 */
    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) return;
        DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) return;
        MPPointF p = getTransformer(set.getAxisDependency()).getPixelForValues(mHighlight.getX(), mHighlight.getY());
        mHighlight.setDraw(p.x, p.y);
        boolean vertical = true, horizontal = true;
        if (set instanceof LineRadarDataSet) {
            vertical = ((LineRadarDataSet<?>) set).isVerticalHighlightIndicatorEnabled();
            horizontal = ((LineRadarDataSet<?>) set).isHorizontalHighlightIndicatorEnabled();
        } else {
            // Sets other than line and radar draw no highlight here; the library's bar renderer
            // shades the highlighted bar.
            return;
        }
        if (vertical) canvas.drawLine(p.x, mViewPortHandler.contentTop(), p.x, mViewPortHandler.contentBottom(), mHighlightPaint);
        if (horizontal) canvas.drawLine(mViewPortHandler.contentLeft(), p.y, mViewPortHandler.contentRight(), p.y, mHighlightPaint);
    }

    /** 离触点最近（先比x方向）的值 */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            for (Entry e : set.getValues()) {
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY());
                float along = isHorizontal() ? Math.abs(p.y - y) : Math.abs(p.x - x);
                float across = isHorizontal() ? Math.abs(p.x - x) : Math.abs(p.y - y);
                float distance = along * 1000f + across;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                    best.setDraw(p.x, p.y);
                }
            }
        }
        return best;
    }
}
