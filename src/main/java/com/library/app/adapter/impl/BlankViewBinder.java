/*
 * A binder that creates an empty 0 by 0 view and binds nothing, so its items take no space.
 */
package com.library.app.adapter.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.base.BaseItemViewBinder;
import com.library.app.adapter.core.ItemDataInfo;

/**
 * 什么都不显示的条目（高度为 0），用于未知的视图类型
 */
public class BlankViewBinder extends BaseItemViewBinder<Object, SimpleViewHolder> {

    @Override
    public int getLayoutResource() {
        // Not used for this binder's view, since onCreateItemView is overridden.
        return 0;
    }

    @Override
    public View onCreateItemView(ViewGroup parent) {
        View view = new View(parent.getContext());
        // RecyclerView.LayoutParams with zero width and zero height keep the row from taking any
        // space in the layout.
        view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        return view;
    }

    @Override
    public void onBind(SimpleViewHolder holder, ItemDataInfo itemDataInfo) {
    }
}
