/*
 * Draws a row of dots as a MagicIndicator pager navigator. onMeasure sizes the row from
 * circleCount, radius and circleSpacing; onDraw paints every dot in circleColor, then paints one
 * in selectedCircleColor on top at selectedPosition. Page callbacks move selectedPosition, and
 * notifyDataSetChanged resets it after the count changes.
 */
package com.dalbenor.app.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点页码指示：circleCount 个圆点排成一行居中，当前页的圆点用 selectedCircleColor；
 * followTouch 为 true 时选中的圆点随滑动在两页之间移动
 */
public class MagicCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.DKGRAY;
    private int circleSpacing;
    private int radius;
    private boolean followTouch = true;
    private int circleCount;
    /**
     * The last selected page is kept even while followTouch draws from scroll offsets, so
     * notifyDataSetChanged can restore the dot from it.
     */
    private int currentIndex;
    /**
     * 选中圆点的位置（页序号，滑动中带小数）
     */
    private float selectedPosition;

    public MagicCircleNavigator(Context context) {
        super(context);
        // Defaults scale with screen density: at density 2 the radius is 6 px and the spacing 16
        // px, and the int cast drops fractions.
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3 * density);
        circleSpacing = (int) (8 * density);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getSelectedCircleColor() {
        return selectedCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        // Only stores the count; the new width takes effect after notifyDataSetChanged requests
        // layout.
        this.circleCount = circleCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width, for example 4 dots with radius 6 and spacing 16: 4*12 + 3*16 = 96 px before
        // padding. Math.max keeps 0 dots at width 0.
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        int height = radius * 2;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) return;
        float total = circleCount * radius * 2 + (circleCount - 1) * circleSpacing;
        // startX is the centre of the first dot: half the spare width plus one radius, which
        // centres the row across the whole view.
        float startX = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        paint.setColor(circleColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(startX + i * (radius * 2 + circleSpacing), y, radius, paint);
        }
        paint.setColor(selectedCircleColor);
        // The selected dot is drawn last, on top of the plain dot at the same step, and a
        // fractional position places it between two dots.
        canvas.drawCircle(startX + selectedPosition * (radius * 2 + circleSpacing), y, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch && circleCount > 0) {
            // For example, position 1 with offset 0.5 gives 1.5, which draws the dot halfway
            // between the second and third; min keeps it at no more than circleCount - 1.
            selectedPosition = Math.min(position + positionOffset, circleCount - 1);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // With followTouch off, the dot jumps only here, once a page is selected.
        if (!followTouch) {
            selectedPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * circleCount 或样式改变后调用，重新测量和绘制；当前页超出圆点数时回到最后一个
     */
    @Override
    public void notifyDataSetChanged() {
        // For example, currentIndex 5 with 3 dots becomes 2; with 0 dots it becomes 0, and onDraw
        // then draws nothing.
        if (currentIndex >= circleCount) currentIndex = Math.max(0, circleCount - 1);
        selectedPosition = currentIndex;
        requestLayout();
        invalidate();
    }
}
