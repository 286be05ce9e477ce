/*
 * Supplies the item-contract pieces every subclass shares: one view type, 0, for all items, and
 * view holders of type BrvahViewHolder1 built straight from the given layout.
 */
package com.dalbenor.app.utils.item;

import android.view.View;

import com.library.app.adapter.core.ItemContract;
import com.library.app.adapter.core.ItemViewBinder;

public abstract class BaseBrvahItemContract1<VB extends ItemViewBinder<BrvahViewHolder1>>
        implements ItemContract<BrvahViewHolder1, VB> {

    @Override
    public int getItemViewType(Object data, int position) {
        return 0;
    }

    @Override
    public BrvahViewHolder1 createViewHolder(View layout, int viewType) {
        return new BrvahViewHolder1(layout);
    }
}
