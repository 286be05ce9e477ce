/*
 * Draws a solid divider after every item except the last in a horizontal or vertical linear
 * RecyclerView. getItemOffsets reserves dividerHeight pixels at the item's right or bottom edge,
 * and onDraw fills that same gap with the paint. Both use isLast, which keeps the gap and the line
 * in step.
 */
package com.library.app.utils.list.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表条目之间的分割线（最后一个条目之后没有）
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only against HORIZONTAL; any other value is treated as vertical.
     */
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness in pixels, default 1; the same value sizes both the reserved gap and the drawn
     * rectangle.
     */
    private int dividerHeight = 1;

    /**
     * @param orientation RecyclerView.VERTICAL 或 RecyclerView.HORIZONTAL
     */
    public LinearItemDecoration(int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.LTGRAY);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    /**
     * @param dividerHeight 分割线的粗细（横向列表时是宽度），像素
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A view with no adapter or no adapter position, such as one being removed, is treated as
        // last and gets no gap and no line. With 5 items, position 4 is last.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            // Horizontal lists reserve space to the right of the item, vertical lists below it.
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Skips drawing when the color is fully transparent or the thickness is not positive.
        if (paint.getAlpha() == 0 || dividerHeight <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                // Adding the translation makes the divider follow items while they animate.
                float left = child.getRight() + child.getTranslationX();
                c.drawRect(left, child.getTop(), left + dividerHeight, child.getBottom(), paint);
            } else {
                // For a child whose bottom is at 200, with no translation and thickness 1, the
                // line covers 200 to 201.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(child.getLeft(), top, child.getRight(), top + dividerHeight, paint);
            }
        }
    }
}
