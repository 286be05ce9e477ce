/*
 * Extends the exception-tolerant pager so that, when the parent does not fix the height, it
 * measures its current children and sizes itself to the tallest one.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度可随内容变化的 ViewPager：高度为 wrap_content 时取最高的页面；同样忽略多指触摸的异常（图片缩放时常见）
 */
public class FlexibleViewPager extends FixedViewPager {

    public FlexibleViewPager(Context context) {
        super(context);
    }

    public FlexibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child gets the pager's width spec but an unbounded height, so it reports
                // its natural height. Only pages currently held as children count.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or with all heights at zero, the original height spec is kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
