/*
 * Supplies the layout and the three child view ids that the adapter library's LoadMoreView shows
 * while loading, after a failed load, and when no more items remain.
 */
package com.dalbenor.app.weiget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalbenor.app.R;

public class DefaultAdapterLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.default_adapter_load_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loading_failure_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loading_complete_view;
    }
}
