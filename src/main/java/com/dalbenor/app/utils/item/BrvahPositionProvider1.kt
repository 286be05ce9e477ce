/*
 * Reports layout position minus the header rows of a BaseQuickAdapter, so with one header position
 * 3 becomes 2. Other adapters get the raw position.
 */
package com.dalbenor.app.utils.item

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.library.app.adapter.utils.PositionProvider

class BrvahPositionProvider1 : PositionProvider {

    override fun getLayoutPosition(
        holder: RecyclerView.ViewHolder?,
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
    ): Int {
        if (adapter is BaseQuickAdapter<*, *>) {
            return holder!!.layoutPosition - adapter.headerLayoutCount
        }
        return holder!!.layoutPosition
    }

}
