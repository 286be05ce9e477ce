/*
 * Callbacks a course detail screen receives as one request moves from loading to either success,
 * where the data may be null, or an error with its cause.
 */
package com.dalbenor.app.ui.course.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.CourseDetailResponse

interface CourseDetailIView :ILifecycleOwnerView{
    /**
     * 正在请求某课程详情
     */
    fun onCourseDetailLoading()

    /**
     * 某课程详情请求成功
     */
    fun onCourseDetailLoadSuccess(data:CourseDetailResponse.Data?)

    /**
     * 某课程详情请求失败
     * @param cause 异常
     */
    fun onCourseDetailLoadError(cause: Throwable)
}
