// Stand-in for the (modified) RecyclerViewIndicator's CirclePageIndicator: one dot per page of a
// horizontal grid RecyclerView (span rows x page columns per page), the current page filled; it
// follows the list's scrolling and onPageSelected.
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePageIndicator extends View {
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView mRecyclerView;
    private float mRadius;
    private int mExtraDistance;
    private int mPageColumn = 1;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        super(context);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPagePaint.setColor(Color.LTGRAY);
        mFillPaint.setColor(Color.DKGRAY);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.DKGRAY);
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPagePaint.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mFillPaint.setColor(fillColor);
        invalidate();
    }

    /** 两个圆点之间额外的间距（像素） */
    public void setExtraDistance(int extraDistance) {
        mExtraDistance = extraDistance;
        invalidate();
    }

    /** 每页的列数 */
    public void setPageColumn(int pageColumn) {
        mPageColumn = Math.max(1, pageColumn);
        invalidate();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int width = rv.getWidth();
                if (width > 0) onPageSelected(Math.round(rv.computeHorizontalScrollOffset() / (float) width));
            }
        });
        invalidate();
    }

    public void onPageSelected(int page) {
        mCurrentPage = page;
        invalidate();
    }

    private int getPageCount() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) return 0;
        int rows = mRecyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount() : 1;
        int pageSize = rows * mPageColumn;
        return (mRecyclerView.getAdapter().getItemCount() + pageSize - 1) / pageSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count <= 0) return;
        float step = mRadius * 2 + mExtraDistance;
        float x = (getWidth() - (count * step - mExtraDistance)) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, y, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
            if (mStrokePaint.getStrokeWidth() > 0) canvas.drawCircle(x, y, mRadius, mStrokePaint);
        }
    }
}
