/*
 * Gives ItemViewBinder a default view, made by inflating getLayoutResource into the parent, plus
 * empty lifecycle hooks. A subclass only has to supply a layout and onBind. T is the data type
 * that castData converts item data to.
 */
package com.library.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.core.ItemDataInfo;
import com.library.app.adapter.core.ItemSharedInfoProvider;
import com.library.app.adapter.core.ItemViewBinder;

/**
 * ItemViewBinder 的基类：默认按 getLayoutResource() 填充条目视图
 *
 * @param <T>  条目数据类型
 * @param <VH> ViewHolder 类型
 */
public abstract class BaseItemViewBinder<T, VH extends RecyclerView.ViewHolder> implements ItemViewBinder<VH> {

    /**
     * @return 条目布局；重写 onCreateItemView 自己创建视图时可返回 0
     */
    public abstract int getLayoutResource();

    @Override
    public View onCreateItemView(ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but RecyclerView adds the
        // view itself.
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
    }

    @Override
    public void onCreate(VH holder, RecyclerView.Adapter<?> adapter, ItemSharedInfoProvider provider) {
    }

    @Override
    public abstract void onBind(VH holder, ItemDataInfo itemDataInfo);

    @Override
    public void onViewAttachedToWindow(VH holder) {
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
    }

    @Override
    public void onViewRecycled(VH holder) {
    }

    /**
     * 把条目数据转成本 Binder 的数据类型（不做检查）
     */
    @SuppressWarnings("unchecked")
    protected T castData(Object data) {
        // The cast is unchecked, so data of the wrong type fails with ClassCastException only
        // where the result is used as T.
        return (T) data;
    }
}
