/*
 * Contract for lists of SimpleViewHolder. Every item gets view type 0 unless a subclass overrides
 * it, and each new view is wrapped in a fresh SimpleViewHolder, so subclasses only supply
 * createViewBinder.
 */
package com.library.app.adapter.impl;

import android.view.View;

import com.library.app.adapter.core.ItemContract;
import com.library.app.adapter.core.ItemViewBinder;

/**
 * 使用 SimpleViewHolder 的条目协议，默认只有一种视图类型 0
 */
public abstract class BaseItemContract<VB extends ItemViewBinder<SimpleViewHolder>>
        implements ItemContract<SimpleViewHolder, VB> {

    @Override
    public int getItemViewType(Object data, int position) {
        return 0;
    }

    @Override
    public SimpleViewHolder createViewHolder(View layout, int viewType) {
        return new SimpleViewHolder(layout);
    }
}
