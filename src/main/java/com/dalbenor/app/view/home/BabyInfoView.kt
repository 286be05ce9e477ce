/*
 * A screen implements these callbacks to receive baby information. The two onEvent overloads take
 * either one baby entity or a list of student records, and the other two report results by
 * relation type or by list position.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.BabyInfoBeanEntity
import com.dalbenor.app.module.bean.response.FindStudentInfoResponse

interface BabyInfoView : BaseIView {
    fun onEvent(data: BabyInfoBeanEntity)
    fun onEvent(data: List<FindStudentInfoResponse.DataBean>)
    fun updateStudentRelationResult(relationType: Int)
    fun onResult(position: Int, linkStatus: Int)

}
