/*
 * Callback contract for a view receiving student lookup results: a list plus one fill entity on
 * success, or a message on failure.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.BabyInfoFillEntity
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import java.util.ArrayList

interface FaceVerifyView : BaseIView {


    //获取学生信息的回调
    fun onSuccess(babyInfoFillEntitys: ArrayList<StudentBaiduEntity>, babyInfoFillEntity: BabyInfoFillEntity)

    fun onFail(concent: String)
}
