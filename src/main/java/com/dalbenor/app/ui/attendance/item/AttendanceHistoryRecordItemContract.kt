/*
 * Maps attendance history list items to view binders. An item's view type is read from the item
 * itself when it is a MultiTypeItem, and that number then selects the head, body or foot binder;
 * any other number gets a blank binder.
 */
package com.dalbenor.app.ui.attendance.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.BlankViewBinder
import com.library.app.adapter.impl.SimpleViewHolder

class AttendanceHistoryRecordItemContract : BaseItemContract<BaseItemViewBinder<*, SimpleViewHolder>>() {
    companion object {
        const val VIEW_TYPE_HEAD = 1
        const val VIEW_TYPE_BODY = 2
        const val VIEW_TYPE_FOOT = 3
    }

    /**
     * Items that are not a MultiTypeItem, null included, fall back to the base class's view type.
     */
    override fun getItemViewType(data: Any?, position: Int): Int {
        return data.let {
            if (it is MultiTypeItem) it.itemViewType else super.getItemViewType(data, position)
        }
    }


    /**
     * Builds a new binder instance on each call.
     */
    override fun createViewBinder(viewType: Int): BaseItemViewBinder<*, SimpleViewHolder> {
        return when (viewType) {
            VIEW_TYPE_HEAD ->
                AttendanceHistoryRecordHeadViewBinder()
            VIEW_TYPE_BODY ->
                AttendanceHistoryRecordBodyViewBinder()
            VIEW_TYPE_FOOT ->
                AttendanceHistoryRecordFootViewBinder()
            else ->
                BlankViewBinder()

        }
    }

}
