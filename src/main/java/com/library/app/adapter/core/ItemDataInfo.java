/*
 * Immutable bundle passed to onBind, holding the item's data, its adapter position and the
 * partial-update payloads.
 */
package com.library.app.adapter.core;

import java.util.Collections;
import java.util.List;

/**
 * 绑定一个条目时的数据信息
 */
public final class ItemDataInfo {
    private final Object itemData;
    private final int itemPosition;
    private final List<Object> payloads;

    public ItemDataInfo(Object itemData, int itemPosition, List<Object> payloads) {
        this.itemData = itemData;
        this.itemPosition = itemPosition;
        // Null payloads become an empty list, so binders can test isEmpty without a null check.
        // AdapterHelper passes null for a full bind.
        this.payloads = payloads != null ? payloads : Collections.emptyList();
    }

    public Object getItemData() {
        return itemData;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * 局部刷新的 payloads，整体绑定时为空列表
     */
    public List<Object> getPayloads() {
        return payloads;
    }
}
