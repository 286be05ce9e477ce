/*
 * A screen contract that receives a baby list with an optional VIP entity, a confirmation callback
 * and a list of privilege entities.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.VipBeanEntity
import com.dalbenor.app.module.bean.entity.VipPrivilegesEntity

import java.util.ArrayList

interface MemberCenterView : BaseIView {
    /**
     * free is nullable, so implementers must handle calls that carry only the baby list.
     */
    fun data(babys: ArrayList<BabyInfoEvent>, free: VipBeanEntity?)

    fun freeOk()

    fun onEvent(vipPrivilegesEntity: ArrayList<VipPrivilegesEntity>)
}
