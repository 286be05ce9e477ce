/*
 * Per-view-type callbacks. AdapterHelper calls onCreateItemView, then onCreate once on the new
 * holder, then onBind for each binding, and it forwards attach, detach and recycle.
 */
package com.library.app.adapter.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种视图类型的条目：创建条目视图、初始化 ViewHolder、绑定数据
 */
public interface ItemViewBinder<VH> {

    View onCreateItemView(ViewGroup parent);

    /**
     * ViewHolder 创建后调用一次，适合设置点击监听
     */
    void onCreate(VH holder, RecyclerView.Adapter<?> adapter, ItemSharedInfoProvider provider);

    void onBind(VH holder, ItemDataInfo itemDataInfo);

    void onViewAttachedToWindow(VH holder);

    void onViewDetachedFromWindow(VH holder);

    void onViewRecycled(VH holder);
}
