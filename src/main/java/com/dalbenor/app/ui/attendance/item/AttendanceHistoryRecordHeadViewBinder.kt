/*
 * Binds a header row of the attendance history list, whose single text view shows the item's
 * String payload.
 */
package com.dalbenor.app.ui.attendance.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.R

class AttendanceHistoryRecordHeadViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<String>, SimpleViewHolder>() {

    override fun getLayoutResource(): Int {
        return R.layout.item_attendance_history_record_head
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        // The header text is taken straight from the item's String data with no formatting.
        holder.setText(R.id.tv, castData(itemDataInfo.itemData).data)
    }
}
