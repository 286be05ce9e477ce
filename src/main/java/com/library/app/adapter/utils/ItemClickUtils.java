/*
 * Sets click handlers on a ViewHolder's item view or on one of its children, and at click time
 * looks up the listener and the item's position. The shared info is captured by each lambda and
 * read again on every click, not once at bind time. The position comes from positionOf. It returns
 * NO_POSITION for a holder whose layout position is gone, and otherwise asks a PositionProvider,
 * or the default one if none is given.
 */
package com.library.app.adapter.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.core.OnItemChildClickListener;
import com.library.app.adapter.core.OnItemClickListener;
import com.library.app.adapter.core.OnNestedItemClickListener;

/**
 * 条目点击的绑定：点击时从 itemSharedInfo（ItemClickListeners）取监听，并算出条目位置
 */
public final class ItemClickUtils {
    private ItemClickUtils() {
    }

    /**
     * Returns null for null or for any object that is not an ItemClickListeners, so callers may
     * pass any shared info.
     */
    public static OnItemClickListener getItemClickListener(Object itemSharedInfo) {
        return itemSharedInfo instanceof ItemClickListeners
                ? ((ItemClickListeners) itemSharedInfo).itemClickListener : null;
    }

    public static OnItemChildClickListener getItemChildClickListener(Object itemSharedInfo) {
        return itemSharedInfo instanceof ItemClickListeners
                ? ((ItemClickListeners) itemSharedInfo).itemChildClickListener : null;
    }

    public static OnNestedItemClickListener getNestedItemClickListener(Object itemSharedInfo) {
        return itemSharedInfo instanceof ItemClickListeners
                ? ((ItemClickListeners) itemSharedInfo).nestedItemClickListener : null;
    }

    /**
     * 整个条目的点击；没有监听或条目已不在列表中（位置为 NO_POSITION）时忽略
     */
    public static void bindItemClick(RecyclerView.ViewHolder holder, Object itemSharedInfo,
                                     RecyclerView.Adapter<?> adapter, PositionProvider positionProvider) {
        holder.itemView.setOnClickListener(v -> {
            OnItemClickListener listener = getItemClickListener(itemSharedInfo);
            int position = positionOf(holder, adapter, positionProvider);
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(adapter, v, position);
            }
        });
    }

    /**
     * 条目中 id 为 childViewId 的子控件的点击；找不到该控件时什么都不做
     */
    public static void bindItemChildClick(int childViewId, RecyclerView.ViewHolder holder, Object itemSharedInfo,
                                          RecyclerView.Adapter<?> adapter, PositionProvider positionProvider) {
        // The child is looked up once, at bind time, so a child added to the item later gets no
        // handler.
        View child = holder.itemView.findViewById(childViewId);
        if (child == null) {
            return;
        }
        child.setOnClickListener(v -> {
            OnItemChildClickListener listener = getItemChildClickListener(itemSharedInfo);
            int position = positionOf(holder, adapter, positionProvider);
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemChildClick(adapter, v, position);
            }
        });
    }

    private static int positionOf(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter,
                                  PositionProvider positionProvider) {
        // Checked before the provider is asked, so the provider is not consulted for a holder that
        // has no layout position.
        if (holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        // A null provider falls back to DEFAULT. For example, a provider that subtracts one
        // leading view turns layout position 3 into 2 before the listener sees it.
        return (positionProvider != null ? positionProvider : PositionProvider.DEFAULT)
                .getLayoutPosition(holder, adapter);
    }
}
