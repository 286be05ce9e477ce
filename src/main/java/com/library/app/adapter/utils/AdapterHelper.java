/*
 * Shared adapter logic for holders that remember their binder. onCreateViewHolder asks the
 * contract for a binder, lets the binder build the item view, wraps the view in a holder, stores
 * the binder in the holder and calls onCreate. Every later bind and lifecycle call then goes to
 * that stored binder instead of looking up the view type again.
 */
package com.library.app.adapter.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.core.ItemContract;
import com.library.app.adapter.core.ItemDataInfo;
import com.library.app.adapter.core.ItemSharedInfoProvider;
import com.library.app.adapter.core.ItemViewBinder;
import com.library.app.adapter.core.ItemViewHolder;

import java.util.List;

/**
 * 适配器的通用实现：按条目协议取视图类型、创建 ViewHolder，并交给 ViewHolder 记住的 ItemViewBinder 绑定
 */
public class AdapterHelper<VH extends RecyclerView.ViewHolder & ItemViewHolder<VH>> {

    /**
     * RecyclerView 从窗口移除时回收子视图，嵌套的列表可以复用它们
     */
    public static void setRecycleChildrenOnDetach(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids qualify too; other layout
        // managers are left unchanged.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(true);
        }
    }

    /**
     * 没有条目协议时视图类型为 0
     */
    public int getItemViewType(ItemContract<VH, ?> itemContract, List<?> data, int position) {
        if (itemContract == null) {
            return 0;
        }
        // The position must lie within data, since the item is fetched before the contract sees
        // it.
        return itemContract.getItemViewType(data.get(position), position);
    }

    public VH onCreateViewHolder(RecyclerView.Adapter<?> adapter, ItemSharedInfoProvider provider,
                                 ItemContract<VH, ?> itemContract, ViewGroup parent, int viewType) {
        if (itemContract == null) {
            // Unlike getItemViewType, this has no fallback: a holder cannot be made without the
            // contract.
            throw new IllegalStateException("ItemContract is not set");
        }
        ItemViewBinder<VH> viewBinder = itemContract.createViewBinder(viewType);
        View itemView = viewBinder.onCreateItemView(parent);
        VH holder = itemContract.createViewHolder(itemView, viewType);
        // The binder is stored before onCreate runs, so onCreate can already rely on
        // getViewBinder.
        holder.setViewBinder(viewBinder);
        viewBinder.onCreate(holder, adapter, provider);
        return holder;
    }

    public void onBindViewHolder(VH holder, List<?> data, int position) {
        // Null payloads become an empty list inside ItemDataInfo.
        onBindViewHolder(holder, data, position, null);
    }

    public void onBindViewHolder(VH holder, List<?> data, int position, List<Object> payloads) {
        ItemViewBinder<VH> viewBinder = holder.getViewBinder();
        // Holders without a binder are skipped, both here and in the lifecycle methods below.
        if (viewBinder != null) {
            viewBinder.onBind(holder, new ItemDataInfo(data.get(position), position, payloads));
        }
    }

    public void onViewAttachedToWindow(VH holder) {
        ItemViewBinder<VH> viewBinder = holder.getViewBinder();
        if (viewBinder != null) {
            viewBinder.onViewAttachedToWindow(holder);
        }
    }

    public void onViewDetachedFromWindow(VH holder) {
        ItemViewBinder<VH> viewBinder = holder.getViewBinder();
        if (viewBinder != null) {
            viewBinder.onViewDetachedFromWindow(holder);
        }
    }

    public void onViewRecycled(VH holder) {
        ItemViewBinder<VH> viewBinder = holder.getViewBinder();
        if (viewBinder != null) {
            viewBinder.onViewRecycled(holder);
        }
    }
}
