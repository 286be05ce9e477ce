/*
 * Has the same empty-view and load-more setup as BaseAdapter, but rows use BaseImageViewHolder as
 * their holder type.
 */
package com.dalbenor.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbenor.app.R;
import com.dalbenor.app.weiget.DefaultAdapterLoadMoreView;

import java.util.List;

public abstract class BaseImageAdapter<T> extends BaseQuickAdapter<T, BaseImageViewHolder> {
    private View emptyView;

    public BaseImageAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initAdapter();
    }

    public BaseImageAdapter(int layoutResId, @Nullable List<T> data, Context context) {
        super(layoutResId, data);
        // Only this constructor creates emptyView, and setEmptyImg and setEmptyText dereference
        // it, so they need an adapter built here. mContext is assigned first because the inflater
        // is taken from it.
        this.mContext = context;
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.weiget_empty_list, null);
        setEmptyView(emptyView);
        setLoadMoreView(new DefaultAdapterLoadMoreView());
        initAdapter();
    }

    protected void initAdapter() {

    }

    protected void setEmptyImg(int id) {
        ImageView imageView = emptyView.findViewById(R.id.empty_img);
        imageView.setImageResource(id);
    }

    protected void setEmptyText(int id) {
        TextView empty_text = emptyView.findViewById(R.id.empty_text);
        empty_text.setText(id);
    }


    /**
     * These two constructors skip initAdapter, so subclass setup placed there does not run.
     */
    public BaseImageAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseImageAdapter(int layoutResId) {
        super(layoutResId);
    }
}
