/*
 * View holder that stores the ItemViewBinder assigned to it, so the binder given to setViewBinder
 * can later be read back from the holder alone.
 */
package com.dalbenor.app.utils.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.library.app.adapter.core.ItemViewBinder;
import com.library.app.adapter.core.ItemViewHolder;

public class BrvahViewHolder1 extends BaseViewHolder implements ItemViewHolder<BrvahViewHolder1> {

    private ItemViewBinder<BrvahViewHolder1> mItemViewBinder;

    public BrvahViewHolder1(View view) {
        super(view);
    }

    @Override
    public void setViewBinder(ItemViewBinder<BrvahViewHolder1> viewBinder) {
        mItemViewBinder = viewBinder;
    }

    @Override
    public ItemViewBinder<BrvahViewHolder1> getViewBinder() {
        return mItemViewBinder;
    }
}
