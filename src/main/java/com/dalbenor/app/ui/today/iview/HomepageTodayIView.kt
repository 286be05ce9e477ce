/*
 * Callback contract for the today homepage, through which a presenter drives the screen. Each data
 * section (timetable reminder, arrival and leave info, sport result, interests, observation
 * records, course pictures, emotion curve, baby list, video monitoring) is reported as a loading
 * call, followed by either a success call or an error call carrying the Throwable. Most success
 * payloads are nullable, so an implementation has to handle a null result as well as an empty one.
 * The remaining methods let the presenter show a chosen baby, add or remove the video monitoring
 * item, and set the date controls and titles.
 */
package com.dalbenor.app.ui.today.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.data.entity.response.RemindSetTimeTableResponse
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.data.entity.response.StudentInterestResponse
import com.dalbenor.app.event.BabyInfoEvent

import java.util.ArrayList

interface HomepageTodayIView : ILifecycleOwnerView {

    fun onRemindTeacherToSetTimeTableLoading()

    fun onRemindTeacherToSetTimeTableLoadSuccess(data: RemindSetTimeTableResponse.RemindSetTimeTableData?)

    fun onRemindTeacherToSetTimeTableLoadError(cause: Throwable)

    fun onArriveAndLeaveInfoLoading()

    fun onArriveAndLeaveInfoLoadSuccess(data: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData?)

    fun onArriveAndLeaveInfoLoadError(cause: Throwable)

    fun onSportResultLoading()

    fun onSportResultLoadSuccess(data: SportResultResponse.SportResult?)

    fun onSportResultLoadError(cause: Throwable)

    fun onStudentInterestLoading()

    fun onStudentInterestLoadSuccess(data: List<StudentInterestResponse.StudentInterest>?)

    fun onStudentInterestLoadError(cause: Throwable)

    fun onObservationRecordLoading()

    fun onObservationRecordLoadSuccess(data: List<String>?)

    fun onObservationRecordLoadError(cause: Throwable)

    fun onProcessCoursePicLoading()

    fun onProcessCoursePicLoadSuccess(list: ArrayList<ProcessCoursePicResponse.ProcessCourseInfo>?)

    fun onProcessCoursePicLoadError(cause: Throwable)

    fun onStudentEmotionLoading()

    fun onStudentEmotionLoadSuccess(data: EmotionalCurveResponse.EmotionalCurveData?)

    fun onStudentEmotionLoadError(cause: Throwable)

    fun onBabyListDataLoading()

    fun onBabyListDataLoadSuccess(data: List<BabyInfoEvent>?)

    fun onBabyListDataLoadError(cause: Throwable)

    fun showBabyInfo(babyInfo: BabyInfoEvent)

    fun onEnableVideoMonitoringLoading()

    /**
     * Unlike the other sections, this success result is a plain non-null flag rather than a
     * response object.
     */
    fun onEnableVideoMonitoringLoadSuccess(isVideoMonitoringEnabled: Boolean)

    fun onEnableVideoMonitoringLoadError(cause: Throwable)

    fun addVideoMonitoringItemIfNecessary(isParentRpcEnabled: Boolean)

    fun removeVideoMonitoringItemIfNecessary()

    fun updateItemsTitleTextByDate(isToday: Boolean)

    /**
     * The date controls are three separate switches, so the presenter must set visibility and each
     * step direction on its own.
     */
    fun setChangeDateVisible(visible: Boolean)

    fun setChangeToNextDayEnabled(enabled: Boolean)

    fun setChangeToPreviousDayEnabled(enabled: Boolean)

    fun updateTitleTextByDate(titleText: String)

}
