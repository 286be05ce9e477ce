/*
 * Callback for a click on a view inside an item, with the adapter and the position.
 */
package com.library.app.adapter.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目中子控件的点击
 */
public interface OnItemChildClickListener {
    void onItemChildClick(RecyclerView.Adapter<?> adapter, View view, int position);
}
