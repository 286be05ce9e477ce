/*
 * Binds one clocking record row. It fills the day-of-week and time texts from the item's data,
 * then tints the status badge's round background with one of two colors, chosen by whether the
 * record counts as attended.
 */
package com.dalbenor.app.ui.attendance.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.ui.text.DrawableTextView
import com.library.app.utils.ResUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AttendanceHistoryResponse

class AttendanceHistoryRecordBodyViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<AttendanceHistoryResponse.Clocking>, SimpleViewHolder>() {

    override fun getLayoutResource(): Int {
        return R.layout.item_attendance_history_record_body
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val clockingSimpleMultiTypeItem = castData(itemDataInfo.itemData)
        holder.setText(R.id.tv_day_of_week, clockingSimpleMultiTypeItem?.data?.dayOfWeek)
        holder.setText(R.id.tv_time, clockingSimpleMultiTypeItem?.data?.formattedTime)
        val tvStatus = holder.getView(R.id.tv_status) as DrawableTextView
        // Only an explicit true picks the attended color. False, a missing item and missing data
        // all take the unattended branch.
        if (clockingSimpleMultiTypeItem?.data?.isAttended() == true) {
            tvStatus.roundLayerHelper.setRoundLayerColor(ResUtils.getColor(holder.itemView.context
                    , R.color.colorAttended))
        } else {
            tvStatus.roundLayerHelper.setRoundLayerColor(ResUtils.getColor(holder.itemView.context
                    , R.color.colorUnattended))
        }
        // The badge is invalidated after its helper's color changes so that it repaints with the
        // new color.
        tvStatus.invalidate()
    }
}
