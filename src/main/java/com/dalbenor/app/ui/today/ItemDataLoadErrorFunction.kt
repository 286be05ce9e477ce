/*
 * Marks a list item as failed: it sets the error status, resets the sub-status and keeps the
 * cause, then asks the fragment's adapter to redraw that position, always returning true.
 */
package com.dalbenor.app.ui.today

import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.utils.item.CommonFunction
import com.dalbenor.app.utils.net.DataStatus

class ItemDataLoadErrorFunction(
    private val cause: Throwable,
    private val fragment: HomepageTodayFragment
) : CommonFunction {

    override fun apply(itemEntity: StatefulItem<Any>, position: Int): Boolean {
        itemEntity.status = DataStatus.ERROR
        itemEntity.resetSubStatus()
        itemEntity.errorCause = cause
        fragment.contentListAdapter.notifyItemChanged(position)
        return true
    }

}
