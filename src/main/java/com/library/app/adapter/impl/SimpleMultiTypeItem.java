/*
 * Holds a fixed view type plus one typed data value, both set at construction.
 */
package com.library.app.adapter.impl;

import com.library.app.adapter.base.BaseMultiTypeItem;

/**
 * 带一个数据的多类型条目
 */
public class SimpleMultiTypeItem<T> extends BaseMultiTypeItem {
    private final T data;

    public SimpleMultiTypeItem(int itemViewType, T data) {
        super(itemViewType);
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
