/*
 * Adds a fixed gap between items in grid and linear RecyclerViews, with none at the outer edges.
 * Grid cells split each gap between columns so all cells keep equal width, and every row after the
 * first gets a full gap before it.
 */
package com.library.app.utils.list.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目之间的等宽间距（列表边缘没有），支持网格和线性列表
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            int row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            // 每列分到同样的宽度：左边 column*space/spanCount，右边 space-(column+1)*space/spanCount
            int start = column * space / spanCount;
            // With space 30 and 3 spans, column 0 gets 0 and 20, column 1 gets 10 and 10, and
            // column 2 gets 20 and 0, so each cell gives up 20 pixels.
            int end = space - (column + 1) * space / spanCount;
            // The first span group gets no leading gap, so the top or left edge stays flush.
            int before = row > 0 ? space : 0;
            if (grid.getOrientation() == RecyclerView.VERTICAL) {
                outRect.set(start, before, end, 0);
            } else {
                // In a horizontal grid the roles swap: spans run top to bottom and span groups run
                // left to right.
                outRect.set(before, start, 0, end);
            }
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            // Linear lists put the gap before every item except the first.
            outRect.set(position > 0 ? space : 0, 0, 0, 0);
        } else {
            // Any other layout manager, vertical linear ones included, is handled as a vertical
            // list.
            outRect.set(0, position > 0 ? space : 0, 0, 0);
        }
    }
}
