/*
 * Collects child view ids for one ViewHolder and binds click handling for each through
 * ItemClickUtils with the given position provider.
 */
package com.dalbenor.app.utils.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider

class ItemClickHelper(
    val holder: RecyclerView.ViewHolder,
    val itemSharedInfo: Any?,
    val adapter: RecyclerView.Adapter<*>,
) {

    /**
     * Insertion-ordered and free of duplicates. Ids added after bindItemChildClick stay unbound
     * until it is called again.
     */
    private val childViewIds = ArrayList<Int>()

    fun addChildViewId(childViewId: Int): ItemClickHelper {
        if (childViewIds.contains(childViewId)) {
            return this
        }
        childViewIds.add(childViewId)
        return this
    }

    fun bindItemChildClick(positionProvider: PositionProvider = PositionProvider.DEFAULT): ItemClickHelper {
        for (id in childViewIds) {
            ItemClickUtils.bindItemChildClick(id, holder, itemSharedInfo, adapter, positionProvider)
        }
        return this
    }

}
