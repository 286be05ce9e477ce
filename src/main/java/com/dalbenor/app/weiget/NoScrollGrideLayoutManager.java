/*
 * GridLayoutManager that passes its three constructors straight to the superclass and reports that
 * it cannot scroll vertically.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NoScrollGrideLayoutManager extends GridLayoutManager {


    public NoScrollGrideLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollGrideLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false stops the RecyclerView from scrolling vertically through this manager;
     * horizontal scrolling is left to GridLayoutManager.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }


}
