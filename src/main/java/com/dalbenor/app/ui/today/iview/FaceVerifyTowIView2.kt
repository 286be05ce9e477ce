/*
 * Callback contract a presenter uses to report a student search: a start signal, then either the
 * found student list or an error.
 */
package com.dalbenor.app.ui.today.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity

import java.util.ArrayList

/**
 * 查询学生信息********************
 */
interface FaceVerifyTowIView2 : ILifecycleOwnerView {

    fun onSearchStudentStart()

    fun onSearchStudentSuccess(entities: ArrayList<StudentBaiduEntity>)

    fun onSearchStudentError(e: Throwable)

}
