/*
 * Draws a vertical list of adapter items centred on currentItem and turns vertical drags into a
 * new selection. Touch moves accumulate into offset, which onDraw adds to every row's y position.
 * On release the offset is rounded to whole rows, folded into currentItem and reset to zero
 * through select. The row height and the measured size both derive from the text size.
 */
package com.dalbenor.app.weiget.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择：中间一行是选中的条目，上下各显示两行；上下拖动，松手后停在最近的条目上。
 * 拖动选中条目后调用 adapter.indexOf(条目)
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Row height as a multiple of the text size.
     */
    private static final float LINE_SPACING = 2.2f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * 拖动中的位移，向下为正
     */
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        outPaint.setColor(Color.GRAY);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at the first item without calling indexOf.
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 选中第 index 个条目。超出范围时选中最近的一个，并且因为选中的不是要求的条目，用它调用 adapter.indexOf
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Example with 10 items: index 12 becomes 9 and indexOf is called with item 9, while index
        // 4 stays 4 with no call. With no items the result is 0.
        int item = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        select(item, item != index);
    }

    private void select(int item, boolean notify) {
        currentItem = item;
        offset = 0;
        // The result of indexOf is not used; the call only reports the chosen item to the adapter.
        if (notify && getItemsCount() > 0) adapter.indexOf(adapter.getItem(item));
        invalidate();
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextSize(float size) {
        // scaledDensity makes the size follow the user's font scale.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 16sp at a scaledDensity of 2 gives 32px text, rows of 70.4px, a height of 352px
        // and a width of 128px.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        int width = (int) (centerPaint.getTextSize() * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        // 条目数可能变少（如换月份后天数变了），选中项跟着收回范围内
        if (currentItem >= count && count > 0) currentItem = count - 1;
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // Shifts the baseline so the vertical middle of the text lands on the row's y.
        float textOffset = -(centerPaint.descent() + centerPaint.ascent()) / 2f;
        // Draws three rows on each side, one more than are visible, so a row partly scrolled in is
        // still drawn during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) continue;
            float y = centerY + i * itemHeight + offset;
            // Whichever row lies within half a row of the centre uses the centre colour, so the
            // highlight follows the drag.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y + textOffset,
                    center ? centerPaint : outPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (count == 0) return false;
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 不能拖出第一个和最后一个条目
                offset = Math.min(offset, currentItem * itemHeight);
                offset = Math.max(offset, -(count - 1 - currentItem) * itemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down shows earlier items. Example: with currentItem 5 and rows of 70px,
                // an offset of 100 gives round(1.43) = 1 and item 4, while an offset of -40 gives
                // item 6.
                int item = Math.max(0, Math.min(currentItem - Math.round(offset / itemHeight), count - 1));
                // Notifies even when the item is unchanged.
                select(item, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
