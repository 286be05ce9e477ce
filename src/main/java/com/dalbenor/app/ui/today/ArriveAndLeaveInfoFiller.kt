/*
 * Copies loaded arrive-and-leave data into an item's BabyAndAttendanceInfo.
 */
package com.dalbenor.app.ui.today

import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.data.entity.today.BabyAndAttendanceInfo
import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.utils.item.DataFiller

/**
 * 填充孩子到离校信息
 */
class ArriveAndLeaveInfoFiller
    : DataFiller<ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData?> {

    override fun fill(
        itemEntity: StatefulItem<Any>,
        data: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData?
    ) {
        val dataEntity = itemEntity.data
        // Items holding any other type are left unchanged. A null argument clears the stored
        // attendance info.
        if (dataEntity is BabyAndAttendanceInfo) {
            dataEntity.attendanceInfo = data
        }
    }
}
