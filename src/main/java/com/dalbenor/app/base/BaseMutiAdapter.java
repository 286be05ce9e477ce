/*
 * Multi-item adapter layered on BaseMutinyAdapter that keeps its own empty view for the
 * setEmptyImg and setEmptyText helpers.
 */
package com.dalbenor.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalbenor.app.R;
import com.dalbenor.app.weiget.DefaultAdapterLoadMoreView;

import java.util.List;

public abstract class BaseMutiAdapter<T extends MultiItemEntity> extends BaseMutinyAdapter<T> {
    private View emptyView;

    public BaseMutiAdapter(List<T> data, Context context) {
        super(data,context);

        // super(data, context) has already set the parent's empty view and load-more view and
        // called initAdapter. These lines inflate a second empty view that replaces the parent's,
        // and initAdapter then runs a second time.
        this.mContext = context;
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.weiget_empty_list, null);
        setEmptyView(emptyView);
        setLoadMoreView(new DefaultAdapterLoadMoreView());
        initAdapter();
    }
    public BaseMutiAdapter(List<T> data) {
        // This path leaves emptyView null here and relies on the parent constructor's initAdapter
        // call.
        super(data);
    }
    @Override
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

}
