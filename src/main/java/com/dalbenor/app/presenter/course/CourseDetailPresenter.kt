/*
 * Loads one course's detail for a chosen baby and date range and reports loading, success or
 * failure to the view. The caller must fill in the public fields before calling getCourseDetail();
 * babyInfo supplies the student, class and school ids. Only one request is tracked at a time: each
 * call cancels the previous one, and destroy() cancels any request still running before releasing
 * the repository.
 */
package com.dalbenor.app.presenter.course

import com.library.app.frame.mvp.base.BasePresenter
import com.dalbenor.app.data.entity.response.CourseDetailResponse
import com.dalbenor.app.data.source.CourseDetailRepository
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.ui.course.iview.CourseDetailIView
import com.dalbenor.app.utils.net.ResponseHelper

import io.reactivex.disposables.Disposable

class CourseDetailPresenter(view: CourseDetailIView):BasePresenter<CourseDetailIView>(view) {

    var babyInfo:BabyInfoEvent?=null            //宝宝信息
    var selectedDate:String?=null               //选中日期
    var courseStartTime:String?=null            //课程开始时间
    var courseEndTime:String?=null              //课程结束时间


    private var courseDetailDisposable: Disposable? = null
    private val repository = CourseDetailRepository()
    private val responseHelper = ResponseHelper()

    //获取课程明细
    fun getCourseDetail(){
        // Without baby info the call does nothing and the view gets no callback; the other three
        // fields are not checked and throw NullPointerException if they are unset.
        if (babyInfo==null){
            return
        }
        repository.cancelRequest(courseDetailDisposable)
        courseDetailDisposable = repository.getCourseDetail(babyInfo!!.id.toString(),
            selectedDate!!,babyInfo!!.classId.toString(),babyInfo!!.schoolId.toString(),courseStartTime!!,courseEndTime!!,
            object : BaseNetCallBack<CourseDetailResponse>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view?.onCourseDetailLoading()
                }

                override fun onResponse(response: CourseDetailResponse?) {
                    // A failed check, or a throw from the view's success handler, ends in the same
                    // onError path.
                    try {
                        responseHelper.checkSuccess(response)
                        // Cleared once the request finishes, so destroy() and the next call have
                        // nothing left to cancel.
                        courseDetailDisposable = null
                        view?.onCourseDetailLoadSuccess(response?.data)
                    }catch (e:Throwable){
                        onError(e)
                    }
                }

                override fun onError(cause: Throwable) {
                    super.onError(cause)
                    courseDetailDisposable = null
                    view?.onCourseDetailLoadError(cause)
                }
            },view?.getLifecycleOwner()
        )
    }

    override fun destroy() {
        repository.cancelRequest(courseDetailDisposable)
        repository.release()
        super.destroy()
    }
}
