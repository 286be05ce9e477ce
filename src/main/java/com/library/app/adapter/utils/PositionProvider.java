/*
 * ItemClickUtils uses this to turn a clicked holder into the position it reports; DEFAULT returns
 * the layout position unchanged.
 */
package com.library.app.adapter.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 计算点击的条目在数据中的位置（如有头部视图的适配器需要减去头部数量）
 */
public interface PositionProvider {

    /**
     * 直接使用 ViewHolder 的 layoutPosition
     */
    PositionProvider DEFAULT = (holder, adapter) -> holder.getLayoutPosition();

    int getLayoutPosition(RecyclerView.ViewHolder holder, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter);
}
