/*
 * Stores a BabyInfoEvent on an item whose data is a BabyAndAttendanceInfo. Other items are
 * ignored, and null clears the stored baby info.
 */
package com.dalbenor.app.ui.today

import com.dalbenor.app.data.entity.today.BabyAndAttendanceInfo
import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.utils.item.DataFiller

/**
 * 填充孩子信息
 */
class BabyInfoFiller : DataFiller<BabyInfoEvent?> {

    override fun fill(itemEntity: StatefulItem<Any>, data: BabyInfoEvent?) {
        val dataEntity = itemEntity.data
        if (dataEntity is BabyAndAttendanceInfo) {
            dataEntity.babyInfo = data
        }
    }
}
