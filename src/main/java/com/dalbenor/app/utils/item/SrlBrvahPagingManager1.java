/*
 * Connects the paging flow of BasePagingManager to two widgets: a SmartRefreshLayout for
 * pull-to-refresh and a BaseQuickAdapter's load-more footer. Each callback drives only the widgets
 * that are non-null, so either one may be passed as null. The last load-more outcome is
 * remembered, so that after a failed refresh the footer can be put back into its earlier state.
 */
package com.dalbenor.app.utils.item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.utils.list.paging.BasePagingManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SrlBrvahPagingManager1<T> extends BasePagingManager<T> {

    private static final int LOAD_MORE_STATUS_UNKNOWN = 0;
    private static final int LOAD_MORE_STATUS_COMPLETE = 1;
    private static final int LOAD_MORE_STATUS_END = 2;
    private static final int LOAD_MORE_STATUS_FAIL = 3;

    private final SmartRefreshLayout refreshView;
    private final BaseQuickAdapter<?, ?> loadMoreView;

    private boolean allowRefresh = true;
    private boolean allowLoadMore = true;
    private boolean disableRefreshWhenLoadingMore;
    /**
     * Last footer state set by onSetLoadStatusAfterLoadMore, one of the LOAD_MORE_STATUS
     * constants.
     */
    private int mLatestLoadMoreStatus = LOAD_MORE_STATUS_UNKNOWN;

    public SrlBrvahPagingManager1(SmartRefreshLayout refreshView, BaseQuickAdapter<?, ?> loadMoreView) {
        // Paging starts at page 1 by default.
        this(1, refreshView, loadMoreView);
    }

    public SrlBrvahPagingManager1(int startPage,
                                  SmartRefreshLayout refreshView, BaseQuickAdapter<?, ?> loadMoreView) {
        super(startPage);
        this.refreshView = refreshView;
        this.loadMoreView = loadMoreView;
        if (loadMoreView != null) {
            // Load more starts out allowed only if the adapter already has it enabled; with no
            // adapter it stays true.
            allowLoadMore = loadMoreView.isLoadMoreEnable();
        }
    }

    public void setAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }

    public void setAllowLoadMore(boolean allowLoadMore) {
        this.allowLoadMore = allowLoadMore;
    }

    public void setDisableRefreshWhenLoadingMore(boolean disableRefreshWhenLoadingMore) {
        this.disableRefreshWhenLoadingMore = disableRefreshWhenLoadingMore;
    }

    @Override
    protected void onChangeRefreshEnable(boolean enable) {
        // The refresh layout is toggled only after setDisableRefreshWhenLoadingMore(true);
        // otherwise the call is ignored and pull-to-refresh is left as it is.
        if (refreshView != null && disableRefreshWhenLoadingMore) {
            refreshView.setEnabled(enable);
        }
    }

    @Override
    protected void onChangeLoadMoreEnable(boolean enable) {
        if (loadMoreView != null) {
            loadMoreView.setEnableLoadMore(enable);
        }
    }

    @Override
    protected void onSetRefreshStatusAfterRefresh(boolean success) {
        if (refreshView != null) {
            refreshView.finishRefresh(success);
        }
    }

    @Override
    protected void onSetLoadStatusAfterLoadMore(boolean success, boolean hasMore) {
        if (loadMoreView != null) {
            // Success with more pages shows the footer as complete, success without more shows
            // end, and failure shows fail; each outcome is also recorded for
            // restoreLoadMoreStatus.
            if (success) {
                if (hasMore) {
                    loadMoreView.loadMoreComplete();
                    mLatestLoadMoreStatus = LOAD_MORE_STATUS_COMPLETE;
                } else {
                    loadMoreView.loadMoreEnd();
                    mLatestLoadMoreStatus = LOAD_MORE_STATUS_END;
                }
            } else {
                loadMoreView.loadMoreFail();
                mLatestLoadMoreStatus = LOAD_MORE_STATUS_FAIL;
            }
        }
    }

    @Override
    protected void onRestoreLoadStatusAfterRefreshError() {
        restoreLoadMoreStatus();
    }

    private void restoreLoadMoreStatus() {
        if (loadMoreView != null) {
            // UNKNOWN, the state before any load-more has finished, falls through to the default
            // and shows the footer as complete.
            switch (mLatestLoadMoreStatus) {
                case LOAD_MORE_STATUS_END:
                    loadMoreView.loadMoreEnd();
                    break;
                case LOAD_MORE_STATUS_FAIL:
                    loadMoreView.loadMoreFail();
                    break;
                case LOAD_MORE_STATUS_COMPLETE:
                default:
                    loadMoreView.loadMoreComplete();
                    break;
            }
        }
    }

    @Override
    public boolean isRefreshAllowed() {
        return allowRefresh;
    }

    @Override
    public boolean isLoadMoreAllowed() {
        return allowLoadMore;
    }
}
