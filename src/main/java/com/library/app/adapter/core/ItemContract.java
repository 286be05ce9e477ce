/*
 * Maps each data item to a view type, and each view type to a new binder and a new holder.
 */
package com.library.app.adapter.core;

import android.view.View;

/**
 * 条目协议：数据对应的视图类型、视图类型对应的 ItemViewBinder 以及 ViewHolder
 */
public interface ItemContract<VH, VB extends ItemViewBinder<VH>> {

    int getItemViewType(Object data, int position);

    VB createViewBinder(int viewType);

    VH createViewHolder(View layout, int viewType);
}
