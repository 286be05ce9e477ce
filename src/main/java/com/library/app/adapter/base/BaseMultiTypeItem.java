/*
 * An item whose view type is fixed at construction and returned unchanged afterwards.
 */
package com.library.app.adapter.base;

import com.library.app.adapter.core.MultiTypeItem;

/**
 * 构造时确定视图类型的条目
 */
public class BaseMultiTypeItem implements MultiTypeItem {
    private final int itemViewType;

    public BaseMultiTypeItem(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }
}
