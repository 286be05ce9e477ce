/*
 * A screen contract that receives a VIP picture entity, the report list and the student's details
 * in a single getData callback.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity

import java.util.ArrayList

interface ReportPictureLookView : BaseIView {
    /**
     * vipStatus, studentId and schoolType are adjacent Ints, so callers must pass them in exactly
     * this order.
     */
    fun getData(
        entity: ReportPicVIPEntity,
        data: ArrayList<EmotionReportEntity>,
        studentName: String,
        vipStatus: Int,
        studentId: Int,
        schoolType: Int
    )
}
