/*
 * RecyclerView adapter that hands every callback to an AdapterHelper. The ItemContract picks a
 * view type for each item and builds the binder and holder, and the binder stored in each holder
 * does the binding. The adapter also serves as the shared-info provider passed to each binder's
 * onCreate, so binders read the current value of setItemSharedInfo whenever they ask.
 */
package com.library.app.adapter.impl;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.core.ItemContract;
import com.library.app.adapter.core.ItemSharedInfoProvider;
import com.library.app.adapter.utils.AdapterHelper;

import java.util.Collections;
import java.util.List;

/**
 * 多类型列表的适配器：视图类型和条目视图都由条目协议 ItemContract 决定
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleViewHolder> implements ItemSharedInfoProvider {
    private final AdapterHelper<SimpleViewHolder> helper = new AdapterHelper<>();
    private List<?> list;
    /**
     * Must be set before any item is shown. Without it, view types fall back to 0, but creating a
     * holder throws.
     */
    private ItemContract<SimpleViewHolder, ?> itemContract;
    private Object itemSharedInfo;

    public SimpleAdapter() {
    }

    public SimpleAdapter(List<?> list) {
        this.list = list;
    }

    /**
     * 列表被直接引用，修改它之后需要调用 notify 方法
     */
    public void setList(List<?> list) {
        this.list = list;
    }

    public List<?> getList() {
        return list;
    }

    public void setItemContract(ItemContract<SimpleViewHolder, ?> itemContract) {
        this.itemContract = itemContract;
    }

    public ItemContract<SimpleViewHolder, ?> getItemContract() {
        return itemContract;
    }

    public void setItemSharedInfo(Object itemSharedInfo) {
        this.itemSharedInfo = itemSharedInfo;
    }

    @Override
    public Object getItemSharedInfo() {
        return itemSharedInfo;
    }

    private List<?> data() {
        // A null list acts as an empty one, so the item count is 0 and no holder is created.
        return list != null ? list : Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return data().size();
    }

    @Override
    public int getItemViewType(int position) {
        return helper.getItemViewType(itemContract, data(), position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter is passed twice: once as the adapter and once as the provider.
        return helper.onCreateViewHolder(this, this, itemContract, parent, viewType);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        helper.onBindViewHolder(holder, data(), position);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView calls this overload for every bind, with an empty list when no partial
        // update is pending.
        helper.onBindViewHolder(holder, data(), position, payloads);
    }

    @Override
    public void onViewAttachedToWindow(SimpleViewHolder holder) {
        helper.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(SimpleViewHolder holder) {
        helper.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(SimpleViewHolder holder) {
        helper.onViewRecycled(holder);
    }
}
