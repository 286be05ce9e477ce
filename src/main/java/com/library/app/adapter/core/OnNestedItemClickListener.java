/*
 * Callback for a click in a list inside an item. It reports the adapter, view and position for
 * both the outer list and the inner list.
 */
package com.library.app.adapter.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套列表（条目中的列表）里条目的点击，同时给出外层条目和内层条目
 */
public interface OnNestedItemClickListener {
    void onNestedItemClick(RecyclerView.Adapter<?> outerAdapter, View outerItemView, int outerPosition,
                           RecyclerView.Adapter<?> innerAdapter, View innerItemView, int innerPosition);
}
