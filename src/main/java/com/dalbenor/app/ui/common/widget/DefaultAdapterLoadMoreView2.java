/*
 * Names the load-more footer layout for a BaseRecyclerViewAdapterHelper list and the three child
 * ids that the LoadMoreView base class toggles for the loading, failed and finished states.
 */
package com.dalbenor.app.ui.common.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalbenor.app.R;

public class DefaultAdapterLoadMoreView2 extends LoadMoreView {
    private final int layoutId;

    /**
     * A layout passed in here must still contain the three fixed ids returned below.
     */
    public DefaultAdapterLoadMoreView2(int layoutId) {
        this.layoutId = layoutId;
    }

    public DefaultAdapterLoadMoreView2(){
       layoutId = R.layout.default_adapter_load_view;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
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
