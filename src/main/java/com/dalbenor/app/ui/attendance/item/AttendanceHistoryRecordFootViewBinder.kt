/*
 * Supplies the closing row of the attendance history list. It only names its layout and binds no
 * data, so the row shows whatever that layout holds statically.
 */
package com.dalbenor.app.ui.attendance.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.R

class AttendanceHistoryRecordFootViewBinder : BaseItemViewBinder<MultiTypeItem, SimpleViewHolder>() {

    override fun getLayoutResource(): Int {
        return R.layout.item_attendance_history_record_foot
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
    }
}
