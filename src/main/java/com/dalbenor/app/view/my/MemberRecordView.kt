/*
 * A screen contract that receives two lists of VIP history entities through separate callbacks,
 * one for current records and one for old records.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.VipHistoryEntity

interface MemberRecordView : BaseIView {


    fun OnEventCur(dataBean: List<VipHistoryEntity>)

    fun OnEventOld(dataBean: List<VipHistoryEntity>)
}
