/*
 * Base list adapter over BaseQuickAdapter with plain BaseViewHolder rows. Only the constructor
 * that takes a Context inflates the shared empty-list layout and installs it together with the
 * default load-more view. The two layout-id constructors then call the initAdapter hook for
 * subclasses.
 */
package com.dalbenor.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbenor.app.R;
import com.dalbenor.app.weiget.DefaultAdapterLoadMoreView;

import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private View emptyView;

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initAdapter();
    }

    public BaseAdapter(int layoutResId,@Nullable List<T> data, Context context) {
        super(layoutResId, data);
        // mContext must be set before inflating. setEmptyImg and setEmptyText work only on
        // adapters built here, since emptyView stays null otherwise.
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
     * Neither of these two constructors calls initAdapter.
     */
    public BaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
