// Stand-in for MPAndroidChart 3.1's Chart: a view that draws its data (or the no-data text) and
// the legend, animates, and on a tap selects the nearest value, tells the listener
// and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected DataRenderer mRenderer;
    protected Description mDescription;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected Highlight mHighlight;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    private String mNoDataText;
    private boolean mTouchEnabled;
    private boolean mHighlightPerTapEnabled;
    private float mExtraTopOffset;
    private float mExtraBottomOffset;
    private float mExtraLeftOffset;
    private float mExtraRightOffset;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        Utils.init(getContext());
        mAnimator = new ChartAnimator(a -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mNoDataText = "No chart data available.";
        mTouchEnabled = true;
        mHighlightPerTapEnabled = true;
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // ---------------------------------------------------------------- data

    /** 设置数据并重画；null时显示无数据文字 */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Only redraws here. In MPAndroidChart this method is abstract, and the chart subclasses
     * recompute the data ranges, axes and offsets in it.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    // ---------------------------------------------------------------- parts

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) mRenderer = renderer;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
        invalidate();
    }

    // ---------------------------------------------------------------- offsets (dp)

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    /** 图例占用的高度 */
    protected float getLegendHeight() {
        if (!mLegend.isEnabled() || mData == null || mData.getDataSetCount() == 0) return 0f;
        mDescPaint.setTextSize(mLegend.getTextSize());
        return Utils.calcTextHeight(mDescPaint) + mLegend.getYOffset() * 2f;
    }

    // ---------------------------------------------------------------- touch and selection

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** 选中一个值（null清除），不通知监听器 */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** 选中数据集dataSetIndex中x最近的值并通知监听器；该数据集不存在或为空时清除选中 */
    public void highlightValue(float x, int dataSetIndex) {
        DataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry e = null;
        if (set != null) {
            for (Entry c : set.getValues()) if (e == null || Math.abs(c.getX() - x) < Math.abs(e.getX() - x)) e = c;
        }
        if (e == null) {
            mHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mHighlight = new Highlight(e.getX(), e.getY(), dataSetIndex);
            if (mSelectionListener != null) mSelectionListener.onValueSelected(e, mHighlight);
        }
        invalidate();
    }

    /** 触点最近的值；子类实现 */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Returns null here, and PieChart and RadarChart do not override it, so a tap on them
        // never selects a value. In MPAndroidChart, tapping selects a slice or a spoke.
        return null;
    }

    protected Entry getEntryForHighlight(Highlight h) {
        if (mData == null || h == null) return null;
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getValues()) if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        return null;
    }

    /**
     * Tapping the value that is already selected selects it again and notifies the listener again.
     * MPAndroidChart's touch listener instead clears that selection and calls onNothingSelected.
     * An empty tap calls onNothingSelected here only if something was selected, while
     * MPAndroidChart calls it every time.
     */
    protected void selectAt(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        Entry e = getEntryForHighlight(h);
        if (e == null) {
            boolean had = mHighlight != null;
            mHighlight = null;
            if (had && mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mHighlight = h;
            if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    protected boolean isHighlightPerDragActive() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isHighlightPerDragActive()) selectAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (mHighlightPerTapEnabled) selectAt(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
        drawMarker(canvas);
        drawLegend(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) return;
        Entry e = getEntryForHighlight(mHighlight);
        if (e == null) return;
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(canvas, mHighlight.getXPx(), mHighlight.getYPx());
    }

    /**
     * Draws one row of square forms and labels at the bottom left. MPAndroidChart's legend
     * renderer also honours the legend's alignment, orientation, form, form size and wrapping.
     */
    private void drawLegend(Canvas canvas) {
        float height = getLegendHeight();
        if (height <= 0f) return;
        mDescPaint.setTextAlign(Paint.Align.LEFT);
        mDescPaint.setTypeface(mLegend.getTypeface());
        float textHeight = Utils.calcTextHeight(mDescPaint);
        float x = mLegend.getXOffset();
        float baseline = getHeight() - mLegend.getYOffset() - mDescPaint.descent();
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            mDescPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - textHeight * 0.6f, x + textHeight * 0.6f, baseline, mDescPaint);
            x += textHeight;
            String label = set.getLabel() == null ? "" : set.getLabel();
            mDescPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, baseline, mDescPaint);
            x += Utils.calcTextWidth(mDescPaint, label) + textHeight;
        }
    }
}
