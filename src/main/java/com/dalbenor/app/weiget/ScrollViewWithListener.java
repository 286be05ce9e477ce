/*
 * A ScrollView that reports the new vertical offset of each scroll change to one optional
 * listener; the constructors only forward to ScrollView.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView {
    private OnScrollListener listener;

    public ScrollViewWithListener(Context context) {
        super(context);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first. Only the new y is passed on; the horizontal offset and the
        // old position are dropped.
        super.onScrollChanged(x, y, oldx, oldy);
        if (null != listener) {
            listener.onScroll(y);
        }
    }

    public interface OnScrollListener {
        void onScroll(int y);
    }
}
