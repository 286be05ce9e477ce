/*
 * Tracks the last loaded page and whether a refresh or a load-more request is in flight, sending
 * page requests to a PagingDataHandler and reporting widget states through abstract hooks.
 * startRefresh or startLoadMore sets the state and the requested page. One setSuccess or setError
 * must then follow to return to idle and either commit or drop the page. Results that arrive while
 * idle are ignored.
 */
package com.library.app.utils.list.paging;

/**
 * 下拉刷新和上拉加载更多的分页逻辑：记录已加载到第几页，刷新从起始页开始，加载更多请求下一页
 * <p>
 * 同一时间只有一个请求：刷新时不加载更多；加载更多时刷新会取代它（旧请求的结果按刷新处理）。
 * 子类负责把状态显示到刷新控件和加载更多控件上。
 *
 * @param <T> 一页数据的类型
 */
public abstract class BasePagingManager<T> {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    /**
     * With startPage 1, currentPage starts at 0, so the first load-more requests page 1.
     */
    private final int startPage;
    /**
     * 已加载的最后一页，未加载时为 startPage - 1
     */
    private int currentPage;
    /**
     * Set when a request starts, and copied to currentPage only on success.
     */
    private int requestingPage;
    private int state = IDLE;
    private PagingDataHandler<T> pagingDataHandler;

    public BasePagingManager(int startPage) {
        this.startPage = startPage;
        this.currentPage = startPage - 1;
    }

    public BasePagingManager<T> setPagingDataHandler(PagingDataHandler<T> pagingDataHandler) {
        this.pagingDataHandler = pagingDataHandler;
        return this;
    }

    /**
     * 从起始页重新加载；不允许刷新时忽略
     */
    public void startRefresh() {
        // Unlike startLoadMore, this ignores state, so requestingPage may be overwritten while a
        // load-more is pending.
        if (!isRefreshAllowed()) {
            return;
        }
        state = REFRESHING;
        requestingPage = startPage;
        onChangeLoadMoreEnable(false);
        if (pagingDataHandler != null) {
            // State is set before this call, so a handler that answers synchronously with
            // setSuccess from inside onRequestData is accepted.
            pagingDataHandler.onRequestData(requestingPage);
        }
    }

    /**
     * 加载下一页；正在刷新、正在加载更多或不允许加载更多时忽略
     */
    public void startLoadMore() {
        if (state != IDLE || !isLoadMoreAllowed()) {
            return;
        }
        state = LOADING_MORE;
        // With currentPage 3, this requests page 4.
        requestingPage = currentPage + 1;
        onChangeRefreshEnable(false);
        if (pagingDataHandler != null) {
            pagingDataHandler.onRequestData(requestingPage);
        }
    }

    /**
     * 当前请求成功
     *
     * @param data    这一页的数据
     * @param hasMore 是否还有下一页
     */
    public void setSuccess(T data, boolean hasMore) {
        // Captured before the reset so the branches below know which kind of request finished.
        int finishedState = state;
        if (finishedState == IDLE) {
            return;
        }
        state = IDLE;
        if (finishedState == REFRESHING) {
            if (pagingDataHandler != null) {
                // Clearing happens only on success, so a failed refresh keeps the existing data.
                pagingDataHandler.onClearData();
                pagingDataHandler.onAddData(data);
            }
            // The page number is committed only after the handler has the data.
            currentPage = requestingPage;
            onSetRefreshStatusAfterRefresh(true);
            onChangeRefreshEnable(true);
            // Load-more is re-enabled only if the subclass allows it at this moment.
            onChangeLoadMoreEnable(isLoadMoreAllowed());
            // Even after a refresh, the load-more widget is told whether more pages exist.
            onSetLoadStatusAfterLoadMore(true, hasMore);
        } else {
            if (pagingDataHandler != null) {
                pagingDataHandler.onAddData(data);
            }
            currentPage = requestingPage;
            onSetLoadStatusAfterLoadMore(true, hasMore);
            onChangeRefreshEnable(true);
        }
    }

    /**
     * 当前请求失败：已加载的数据和页数不变
     */
    public void setError() {
        int finishedState = state;
        if (finishedState == IDLE) {
            return;
        }
        state = IDLE;
        if (finishedState == REFRESHING) {
            onSetRefreshStatusAfterRefresh(false);
            onChangeRefreshEnable(true);
            onChangeLoadMoreEnable(isLoadMoreAllowed());
            // No new page information arrived, so the load-more widget returns to its state from
            // before the refresh.
            onRestoreLoadStatusAfterRefreshError();
        } else {
            // Reports hasMore as true after a failed load-more, because the end of the list has
            // not been established.
            onSetLoadStatusAfterLoadMore(false, true);
            onChangeRefreshEnable(true);
        }
    }

    public abstract boolean isRefreshAllowed();

    public abstract boolean isLoadMoreAllowed();

    /**
     * 加载更多期间禁用刷新，结束后恢复
     */
    protected abstract void onChangeRefreshEnable(boolean enable);

    /**
     * 刷新期间禁用加载更多，结束后恢复
     */
    protected abstract void onChangeLoadMoreEnable(boolean enable);

    protected abstract void onSetRefreshStatusAfterRefresh(boolean success);

    /**
     * 一页加载结束（刷新成功后也会调用，以显示是否还有更多）
     */
    protected abstract void onSetLoadStatusAfterLoadMore(boolean success, boolean hasMore);

    /**
     * 刷新失败后恢复加载更多控件原来的状态
     */
    protected abstract void onRestoreLoadStatusAfterRefreshError();
}
