/*
 * Callback for a click on a whole item, given the adapter, the view and the position.
 */
package com.library.app.adapter.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目点击
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
}
