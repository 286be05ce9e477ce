package com.library.app.utils.list.paging;

/**
 * 分页数据的处理：请求某一页、清空已有数据、追加一页数据
 *
 * @param <T> 一页数据的类型
 */
public interface PagingDataHandler<T> {

    /**
     * 刷新成功、追加第一页之前调用
     */
    void onClearData();

    /**
     * 请求第 page 页，结果交给 BasePagingManager.setSuccess 或 setError
     */
    void onRequestData(int page);

    void onAddData(T newData);
}
