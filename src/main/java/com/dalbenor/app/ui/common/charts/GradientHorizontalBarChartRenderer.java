/*
 * Draws a horizontal bar chart's data sets with MPAndroidChart, filling each bar with a linear
 * gradient whose direction follows a GradientDrawable orientation. drawDataSet first paints
 * optional full-width shadow bands, then lets the library's BarBuffer turn entries into pixel
 * rectangles of four floats each (left, top, right, bottom), and fills and borders them one by
 * one. getGradientCoordinatesByOrientation maps one of those rectangles to gradient start and end
 * points. It writes them into a single shared Coordinates instance that the caller reads straight
 * away.
 */
package com.dalbenor.app.ui.common.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 带有渐变色效果的水平柱形图
 */
public class GradientHorizontalBarChartRenderer extends HorizontalBarChartRenderer {
    /**
     * Direction used for every bar's gradient from the next draw on; the default of left-to-right
     * gives the same result as the default branch of the orientation switch.
     */
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
    /**
     * Reused for every shadow band in drawDataSet, so no RectF is allocated per bar.
     */
    private final RectF mBarShadowRectBuffer = new RectF();
    /**
     * Single holder returned by getGradientCoordinatesByOrientation; each call overwrites it, so
     * its values must be used before the next call.
     */
    private final Coordinates gradientCoordinates = new Coordinates();

    public GradientHorizontalBarChartRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // Initialises the library's Utils with this context; the dp-to-pixel conversion of the
        // border width relies on it.
        Utils.init(context);
    }

    /**
     * Takes effect on the next draw; passing null would make the switch in
     * getGradientCoordinatesByOrientation throw NullPointerException while drawing.
     */
    public void setGradientOrientation(GradientDrawable.Orientation gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    public GradientDrawable.Orientation getGradientOrientation() {
        return gradientOrientation;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        // Border width is held in dp and converted to pixels here; a width of 0 leaves drawBorder
        // false, so no border is drawn for this data set.
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0f;
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            float barWidth = mChart.getBarData().getBarWidth();
            float barWidthHalf = barWidth / 2.0f;
            float x;
            int i = 0;

            // Only entries revealed by the X animation get a shadow: with 10 entries and phaseX
            // 0.25, ceil(2.5) gives 3 shadows, and min keeps the count from passing the entry
            // count.
            for (int count = Math.min((int) Math.ceil((float) dataSet.getEntryCount() * phaseX), dataSet.getEntryCount()); i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                x = e.getX();
                // On a horizontal chart the entry's x sets the vertical extent, so the band spans
                // x minus and plus half the bar width before the transformer converts it to
                // pixels.
                mBarShadowRectBuffer.top = x - barWidthHalf;
                mBarShadowRectBuffer.bottom = x + barWidthHalf;
                trans.rectValueToPixel(mBarShadowRectBuffer);
                // Bands whose bottom fails the top-bound check are skipped, while the first band
                // whose top fails the bottom-bound check ends the loop for all remaining entries.
                if (!mViewPortHandler.isInBoundsTop(mBarShadowRectBuffer.bottom)) {
                    continue;
                }
                if (!mViewPortHandler.isInBoundsBottom(mBarShadowRectBuffer.top)) {
                    break;
                }
                // The band is widened to the full content width after the transform, so the shadow
                // covers the whole row whatever the bar's value.
                mBarShadowRectBuffer.left = mViewPortHandler.contentLeft();
                mBarShadowRectBuffer.right = mViewPortHandler.contentRight();
                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }
        // This data set's buffer is fed with the current animation phases, axis inversion and bar
        // width, then converted from value to pixel coordinates in place.
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        // With one colour the paint is set once; otherwise it is reset per bar from index j / 4,
        // the bar index, because each bar takes four floats (j = 8 is bar 2).
        final boolean isSingleColor = dataSet.getColors().size() == 1;
        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        for (int j = 0; j < buffer.size(); j+=4) {
            // A bar whose bottom edge fails the top-bound check ends the loop; a bar whose top
            // edge fails the bottom-bound check is passed over without drawing.
            if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 3])) {
                break;
            }
            if (mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])){
                if (!isSingleColor) {
                    mRenderPaint.setColor(dataSet.getColor(j / 4));
                }

                // One data-set gradient gives every bar the same start and end colours, stretched
                // over that bar's own rectangle; with a shader set, the paint colour no longer
                // decides the fill colours.
                if (dataSet.getGradientColor() != null) {
                    GradientColor gradientColor = dataSet.getGradientColor();
                    Coordinates coordinates = getGradientCoordinatesByOrientation(gradientOrientation, buffer, j);
                    // The gradient runs exactly between two of the bar's edges, so MIRROR only
                    // affects pixels beyond those points.
                    mRenderPaint.setShader(new LinearGradient(
                            coordinates.getX0(),
                            coordinates.getY0(),
                            coordinates.getX1(),
                            coordinates.getY1(),
                            gradientColor.getStartColor(),
                            gradientColor.getEndColor(),
                            Shader.TileMode.MIRROR));
                }

                // With a gradient list, the bar at j / 4 takes its own colours; this branch runs
                // after the single-gradient one, so its shader is the one used when both are
                // present.
                if (dataSet.getGradientColors() != null) {
                    Coordinates coordinates = getGradientCoordinatesByOrientation(gradientOrientation, buffer, j);
                    mRenderPaint.setShader(new LinearGradient(
                            coordinates.getX0(),
                            coordinates.getY0(),
                            coordinates.getX1(),
                            coordinates.getY1(),
                            dataSet.getGradientColor(j / 4).getStartColor(),
                            dataSet.getGradientColor(j / 4).getEndColor(),
                            Shader.TileMode.MIRROR));
                }

                // Fill first, then the border on top with its own paint, so the border keeps its
                // colour and stroke width.
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
                if (drawBorder) {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
                }
            }
        }
    }

    /**
     * Picks gradient end points from the bar at buffer offset index. Straight orientations stay on
     * one edge, while diagonal ones join opposite corners. For left 10, top 40, right 110, bottom
     * 60, TL_BR gives (10, 40) to (110, 60) and BOTTOM_TOP gives (10, 60) to (10, 40).
     */
    private Coordinates getGradientCoordinatesByOrientation(GradientDrawable.Orientation orientation, BarBuffer buffer, int index) {
        float left = buffer.buffer[index];
        float top = buffer.buffer[index + 1];
        float right = buffer.buffer[index + 2];
        float bottom = buffer.buffer[index + 3];
        switch (orientation) {
            case TOP_BOTTOM:
                gradientCoordinates.set(left, top, left, bottom);
                break;
            case TR_BL:
                gradientCoordinates.set(right, top, left, bottom);
                break;
            case RIGHT_LEFT:
                gradientCoordinates.set(right, top, left, top);
                break;
            case BR_TL:
                gradientCoordinates.set(right, bottom, left, top);
                break;
            case BOTTOM_TOP:
                gradientCoordinates.set(left, bottom, left, top);
                break;
            case BL_TR:
                gradientCoordinates.set(left, bottom, right, top);
                break;
            case TL_BR:
                gradientCoordinates.set(left, top, right, bottom);
                break;
            case LEFT_RIGHT:
            default:
                gradientCoordinates.set(left, top, right, top);
                break;
        }
        return gradientCoordinates;
    }

    /**
     * Mutable start (x0, y0) and end (x1, y1) points of a gradient in pixel space.
     */
    private static class Coordinates {
        private float x0;
        private float y0;
        private float x1;
        private float y1;

        private void set(float x0, float y0, float x1, float y1) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
        }

        public float getX0() {
            return x0;
        }

        public float getY0() {
            return y0;
        }

        public float getX1() {
            return x1;
        }

        public float getY1() {
            return y1;
        }
    }
}
