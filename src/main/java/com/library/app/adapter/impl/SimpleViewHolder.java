/*
 * ViewHolder that finds child views by id once and caches them. It offers chained setters for
 * text, colour and visibility, and keeps the binder that created it for later callbacks.
 */
package com.library.app.adapter.impl;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.core.ItemViewBinder;
import com.library.app.adapter.core.ItemViewHolder;

/**
 * 缓存子控件的 ViewHolder
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder<SimpleViewHolder> {
    /**
     * Keyed by view id. A lookup that found nothing is stored as null, so it is searched again the
     * next time.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private ItemViewBinder<SimpleViewHolder> viewBinder;

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is used.
        return (T) view;
    }

    public SimpleViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public SimpleViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * @param visible true 为 VISIBLE，false 为 INVISIBLE
     */
    public SimpleViewHolder setVisible(int viewId, boolean visible) {
        // INVISIBLE keeps the view's space in the layout; setGone uses GONE, which frees that
        // space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * @param visible true 为 VISIBLE，false 为 GONE
     */
    public SimpleViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void setViewBinder(ItemViewBinder<SimpleViewHolder> viewBinder) {
        // AdapterHelper sets this when it creates the holder, then routes bind, attach, detach and
        // recycle calls to this binder.
        this.viewBinder = viewBinder;
    }

    @Override
    public ItemViewBinder<SimpleViewHolder> getViewBinder() {
        return viewBinder;
    }
}
