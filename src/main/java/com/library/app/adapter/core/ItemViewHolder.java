package com.library.app.adapter.core;

/**
 * 记住创建它的 ItemViewBinder 的 ViewHolder
 */
public interface ItemViewHolder<VH> {
    void setViewBinder(ItemViewBinder<VH> viewBinder);

    ItemViewBinder<VH> getViewBinder();
}
