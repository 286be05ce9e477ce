/*
 * Base for multi-type lists on BaseMultiItemQuickAdapter, whose items report their view type
 * through MultiItemEntity. The Context constructor installs the shared empty-list layout and the
 * default load-more view. Both constructors finish by calling the initAdapter hook.
 */
package com.dalbenor.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalbenor.app.R;
import com.dalbenor.app.weiget.DefaultAdapterLoadMoreView;

import java.util.List;

public abstract class BaseMutinyAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    private View emptyView;

    public BaseMutinyAdapter(List<T> data, Context context) {
        super(data);

        // mContext is set before inflating because LayoutInflater.from needs it. The empty-view
        // helpers below depend on this constructor, since emptyView is null otherwise.
        this.mContext = context;
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.weiget_empty_list, null);
        setEmptyView(emptyView);
        setLoadMoreView(new DefaultAdapterLoadMoreView());
        initAdapter();
    }
    public BaseMutinyAdapter(List<T> data) {
        super(data);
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

}
