/*
 * Presents the "today" home page for the logged-in parent: it loads the child list, then fetches
 * several independent panels for the selected child and date, and reports each result to the view.
 * The repository owns the shared state, which is the child list, the selected child and the
 * selected date string. Every presenter call reads that state at the moment it runs. Each request
 * type keeps its own disposable, so starting it again cancels only its own earlier request. The
 * field is cleared once the request succeeds or fails. Usual order: getBabies, then
 * selectDefaultBaby or changeSelectedBaby, then startLoadSelectedBabyData, and destroy last.
 */
package com.dalbenor.app.presenter.today

import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.data.entity.response.RemindSetTimeTableResponse
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.data.entity.response.StudentInterestResponse
import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import com.dalbenor.app.data.source.HomepageTodayRepository
import com.dalbenor.app.data.source.utils.ServerStatusCodes
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.response.AiPushPhotoDateResponse
import com.dalbenor.app.module.bean.response.GetBabysResponse
import com.dalbenor.app.ui.today.iview.HomepageTodayIView
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.net.BusinessException
import com.dalbenor.app.utils.net.ResponseHelper

import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

/**
 * Every call to the view goes through getView()?. so a result that arrives when no view is
 * attached is dropped and does not crash.
 */
class HomepageTodayPresenter(view: HomepageTodayIView) : BasePresenter<HomepageTodayIView>(view) {

    /**
     * Holds the selected child and selected date. Every loader below reads them, and the date and
     * child setters write them.
     */
    private val repository = HomepageTodayRepository()
    private val responseHelper = ResponseHelper()

    /**
     * One handle per request type. A handle is non-null only while its request is in flight,
     * because both onResponse and onError set it back to null.
     */
    private var babyListDataRequestDisposable: Disposable? = null
    private var arriveAndLeaveInfoRequestDisposable: Disposable? = null
    private var remindSetTimeTableRequestDisposable: Disposable? = null
    private var observationRecordRequestDisposable: Disposable? = null
    private var studentInterestRequestDisposable: Disposable? = null
    private var studentEmotionRequestDisposable: Disposable? = null
    private var sportResultRequestDisposable: Disposable? = null
    private var enableVideoMonitoringDisposable: Disposable? = null
    private var processCoursePicDisposable: Disposable? = null


    /**
     * Checks login first and reports failure through the list error callback without sending a
     * request. The date switcher stays hidden until a non-empty list has arrived.
     */
    fun getBabies() {
        repository.cancelRequest(babyListDataRequestDisposable)

        val context = BasicApplication.getContext()
        val userInfo = UserInfoManager.instance(context).userInfo
        // A missing userInfo counts as not logged in, even when the login flag is set.
        if (!UserManager.instance(context).isLogin || userInfo == null) {
            getView()?.onBabyListDataLoadError(BusinessException(ServerStatusCodes.USER_NOT_LOGIN, "未登录"))
            return
        }
        getView()?.setChangeDateVisible(false)
        babyListDataRequestDisposable = repository.getBabies(
            userInfo.userId,
            object : BaseNetCallBack<GetBabysResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onBabyListDataLoading()
                }

                override fun onResponse(response: GetBabysResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        // The three chart explanation URLs are stored before the list is filtered,
                        // so they are updated even when no child remains.
                        HomepageTodayRepository.happyAndQuietChartExplanationUrl = response?.data?.happyAndQuiet
                        HomepageTodayRepository.focusChartExplanationUrl = response?.data?.focus
                        HomepageTodayRepository.quietChartExplanationUrl = response?.data?.quiet
                        val babyList = HomepageTodayRepository.filterBabyListData(response?.data?.babys)

                        // An empty filtered list is normalised to null, both in the repository and
                        // in the view callback, so callers only need to test for null.
                        if (babyList.isNullOrEmpty()) {
                            HomepageTodayRepository.babyListData = null
                            getView()?.onBabyListDataLoadSuccess(null)
                        } else {
                            HomepageTodayRepository.babyListData = babyList
                            getView()?.onBabyListDataLoadSuccess(babyList)
                        }

                        if (!babyList.isNullOrEmpty()) {
                            getView()?.setChangeDateVisible(true)
                            getView()?.setChangeToPreviousDayEnabled(true)
                            // Previous day is always allowed, but next day is disabled while today
                            // is selected, so the user cannot move past today.
                            getView()?.setChangeToNextDayEnabled(!repository.isTodaySelected())
                        }

                        babyListDataRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onBabyListDataLoadError(e)
                    babyListDataRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )

    }

    /**
     * Only updates the repository selection. The caller still has to call
     * startLoadSelectedBabyData to fetch that child's panels.
     */
    fun selectDefaultBaby() {
        repository.selectDefaultBaby()
    }

    fun getSelectedBaby(): BabyInfoEvent? {
        return repository.selectedBaby
    }

    fun isVip(): Boolean {
        // With no child selected this returns false instead of failing.
        val selectedBaby = repository.selectedBaby ?: return false
        return selectedBaby.isCurrentDayVip
    }

    /**
     * Shows the child header, decides whether the monitoring item appears, then starts six panel
     * loads in parallel. Each load cancels only its own earlier request, so calling this again
     * replaces all of them.
     */
    fun startLoadSelectedBabyData() {
        val currentBaby = repository.selectedBaby

        currentBaby?.let { getView()?.showBabyInfo(it) }

        // A pending enable-monitoring request is dropped before the monitoring item is
        // re-evaluated for the current child and date.
        repository.cancelRequest(enableVideoMonitoringDisposable)

        // The monitoring item appears only when the school has it enabled and the selected date is
        // today. The parent flag is passed so the view can show whether it is already switched on.
        if (currentBaby?.isSchoolRpcEnabled == true && repository.isTodaySelected()) {
            getView()?.addVideoMonitoringItemIfNecessary(currentBaby.isParentRpcEnabled)
        } else {
            getView()?.removeVideoMonitoringItemIfNecessary()
        }

        getArriveAndLeaveInfo()
        getProcessCoursePic()
        getStudentInterest()
        getObservationRecord()
        getStudentEmotion()
        getSportResult()
    }

    fun getArriveAndLeaveInfo() {
        // Without a selected child every loader returns at once. In that case no loading or result
        // callback reaches the view.
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(arriveAndLeaveInfoRequestDisposable)
        arriveAndLeaveInfoRequestDisposable = repository.getArriveAndLeaveInfo(
            currentBaby.id.toString(),
            repository.selectedDateStr,
            currentBaby.classId.toString(),
            object : BaseNetCallBack<ArriveAndLeaveInfoResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onArriveAndLeaveInfoLoading()
                }

                override fun onResponse(response: ArriveAndLeaveInfoResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        getView()?.onArriveAndLeaveInfoLoadSuccess(response?.data)
                        arriveAndLeaveInfoRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onArriveAndLeaveInfoLoadError(e)
                    arriveAndLeaveInfoRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    /**
     * Runs only on demand and is not part of startLoadSelectedBabyData. A missing class name or
     * child name is sent as an empty string rather than skipping the request.
     */
    fun remindTeacherToSetTimeTable() {
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(remindSetTimeTableRequestDisposable)
        remindSetTimeTableRequestDisposable = repository.remindTeacherToSetTimeTable(
            currentBaby.className ?: "",
            currentBaby.childName ?: "",
            currentBaby.schoolId.toString(),
            object : BaseNetCallBack<RemindSetTimeTableResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onRemindTeacherToSetTimeTableLoading()
                }

                override fun onResponse(response: RemindSetTimeTableResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        getView()?.onRemindTeacherToSetTimeTableLoadSuccess(response?.data)
                        remindSetTimeTableRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onRemindTeacherToSetTimeTableLoadError(e)
                    remindSetTimeTableRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    /**
     * The earlier request is cancelled before the date check, so a result from a previous day's
     * request cannot arrive after the switch.
     */
    fun getObservationRecord() {
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(observationRecordRequestDisposable)
        // For any day other than today, the view gets null at once and no request is made.
        if (!repository.isTodaySelected()) {
            getView()?.onObservationRecordLoadSuccess(null)
            return
        }
        observationRecordRequestDisposable = repository.getObservationRecord(
            3,
            currentBaby.id.toLong(),
            object : BaseNetCallBack<AiPushPhotoDateResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onObservationRecordLoading()
                }

                override fun onResponse(response: AiPushPhotoDateResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val list = response?.data

                        if (list.isNullOrEmpty()) {
                            getView()?.onObservationRecordLoadSuccess(null)
                        } else {

                            // The forEach sits inside run so that return@run leaves the loop at
                            // the first match. Without the label, return would exit onResponse and
                            // skip clearing the handle.
                            var contains = false
                            run {
                                list.forEach {
                                    //包含当前日期:显示小通笔记
                                    if (DateTimeFromatUtil.equalsYMD(
                                            it,
                                            DateTimeFromatUtil.toCustomTime(
                                                Date(),
                                                "yyyy-MM-dd HH:mm:ss"
                                            )
                                        )
                                    ) {
                                        contains = true
                                        return@run
                                    }
                                }
                            }

                            // On a match the whole list is passed on, not only the entries from
                            // today. When no entry falls on today the view gets null, as it does
                            // for an empty list.
                            if (contains) {
                                getView()?.onObservationRecordLoadSuccess(list)
                            } else {
                                getView()?.onObservationRecordLoadSuccess(null)
                            }
                        }
                        observationRecordRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onObservationRecordLoadError(e)
                    observationRecordRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    fun getStudentInterest() {
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(studentInterestRequestDisposable)

        // A child who is not VIP today gets five locally built entries with focusValue 0, with
        // course names numbered 1 to 5. No request is sent, and no loading callback is fired.
        if (!currentBaby.isCurrentDayVip) {
            val data = ArrayList<StudentInterestResponse.StudentInterest>()
            for (i in 1..5) {
                val interest = StudentInterestResponse.StudentInterest()
                interest.courseName = "课程${i}"
                interest.focusValue = 0f
                data.add(interest)
            }

            getView()?.onStudentInterestLoadSuccess(data)
            return
        }

        studentInterestRequestDisposable = repository.getStudentInterest(
            currentBaby.id.toString(),
            currentBaby.classId.toString(),
            repository.selectedDateStr,
            object : BaseNetCallBack<StudentInterestResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onStudentInterestLoading()
                }

                override fun onResponse(response: StudentInterestResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val data = response?.data

                        // An empty list is reported as null, so the view can tell "no data" apart
                        // from the non-VIP entries.
                        if (data.isNullOrEmpty()) {
                            getView()?.onStudentInterestLoadSuccess(null)
                        } else {
                            getView()?.onStudentInterestLoadSuccess(data as java.util.ArrayList<StudentInterestResponse.StudentInterest>?)
                        }
                        studentInterestRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onStudentInterestLoadError(e)
                    studentInterestRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    /**
     * The time sent is the selected date joined to the current clock time. For selected date
     * string D at 14:05:09 the request gets "D 14:05:09", even when D is a past day.
     */
    fun getStudentEmotion() {
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(studentEmotionRequestDisposable)
        studentEmotionRequestDisposable = repository.getEmotionalCurve(
            currentBaby.id.toString(),
            currentBaby.classId.toString(),
            repository.selectedDateStr + " " + DateTimeUtils.formatDatetime(
                Calendar.getInstance().time,
                "HH:mm:ss"
            ),
            object : BaseNetCallBack<EmotionalCurveResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onStudentEmotionLoading()
                }

                override fun onResponse(response: EmotionalCurveResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val data = response?.data

                        // A response counts as empty when data is null or all three series are
                        // null or empty. Data with at least one non-empty series is passed on
                        // whole.
                        if (data == null
                            || (data.focus.isNullOrEmpty() && data.happyAndQuiet.isNullOrEmpty() && data.quiet.isNullOrEmpty())
                        ) {
                            getView()?.onStudentEmotionLoadSuccess(null)
                        } else {
                            getView()?.onStudentEmotionLoadSuccess(data)
                        }
                        studentEmotionRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onStudentEmotionLoadError(e)
                    studentEmotionRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    fun getSportResult() {
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(sportResultRequestDisposable)
        sportResultRequestDisposable = repository.getSportResults(
            currentBaby.id.toString(),
            currentBaby.schoolId.toString(),
            repository.selectedDateStr, 1, 1,
            object : BaseNetCallBack<SportResultResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onSportResultLoading()
                }

                override fun onResponse(response: SportResultResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val list = response?.data?.list

                        // Only the first element of the returned list reaches the view. Any
                        // further elements are ignored.
                        if (list.isNullOrEmpty()) {
                            getView()?.onSportResultLoadSuccess(null)
                        } else {
                            getView()?.onSportResultLoadSuccess(list[0])
                        }
                        sportResultRequestDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onSportResultLoadError(e)
                    sportResultRequestDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    fun getProcessCoursePic() {
        val currentBaby = repository.selectedBaby ?: return

        repository.cancelRequest(processCoursePicDisposable)
        processCoursePicDisposable = repository.getProcessCoursePic(
            currentBaby.id.toString(),
            repository.selectedDateStr,
            currentBaby.classId.toString(),
            object : BaseNetCallBack<ProcessCoursePicResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onProcessCoursePicLoading()
                }

                override fun onResponse(response: ProcessCoursePicResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val data = response?.data

                        // Each item's converted picture list is built on the item itself before it
                        // is handed to the view.
                        if (data.isNullOrEmpty()) {
                            getView()?.onProcessCoursePicLoadSuccess(null)
                        } else {
                            data.forEach {
                                // The VIP flag is read from the selection at response time, not
                                // from currentBaby captured at request time. A missing selection
                                // counts as not VIP.
                                it.picListConverted = ProcessCoursePicResponse.convertPicList(it.picList, getSelectedBaby()?.isCurrentDayVip
                                    ?: false)
                            }
                            getView()?.onProcessCoursePicLoadSuccess(data)
                        }
                        processCoursePicDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.onProcessCoursePicLoadError(e)
                    processCoursePicDisposable = null
                }
            }, getView()?.lifecycleOwner
        )
    }

    /**
     * Delegates to the repository's child list. Nothing changes here, and the found child must
     * still be passed to changeSelectedBaby to take effect.
     */
    fun findBabyById(babyId: Int): BabyInfoEvent? {
        return repository.findBabyById(babyId)
    }

    /**
     * Keeps the selected date and reloads every panel for the new child.
     */
    fun changeSelectedBaby(baby: BabyInfoEvent) {
        repository.selectedBaby = baby

        startLoadSelectedBabyData()
    }

    fun enableVideoMonitoringForSelectedBaby() {
        // Uses the child selected when the request starts. The success branch then updates that
        // same object, even if the selection has since changed.
        val selectedBaby = repository.selectedBaby ?: return

        repository.cancelRequest(enableVideoMonitoringDisposable)
        val userInfo = UserInfoManager.instance(BasicApplication.getContext()).userInfo
        enableVideoMonitoringDisposable = repository.enableVideoMonitoring(
            selectedBaby.schoolId.toString(),
            selectedBaby.classId.toString(),
            selectedBaby.id.toString(),
            userInfo?.userPhone ?: "",
            object : BaseNetCallBack<BaseServerResponse<Any?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.onEnableVideoMonitoringLoading()
                }

                override fun onResponse(response: BaseServerResponse<Any?>?) {
                    try {
                        responseHelper.checkSuccess(response)

                        // Marks the parent permission on the local child object at once, so no
                        // reload of the child list is needed. The view is then told the switch
                        // succeeded.
                        selectedBaby.parentsRpcPermission = 1
                        getView()?.onEnableVideoMonitoringLoadSuccess(true)

                        enableVideoMonitoringDisposable = null
                    } catch (throwable: Throwable) {
                        onError(throwable)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Here the handle is cleared before the view is notified, while the other
                    // callbacks notify first. The result is the same either way.
                    enableVideoMonitoringDisposable = null
                    getView()?.onEnableVideoMonitoringLoadError(e)
                }
            },
            getView()?.lifecycleOwner
        )
    }

    /**
     * Both directions go through offsetSelectedDateByDays, which always reloads all panels for the
     * new date.
     */
    fun changeToPreviousDay() {
        offsetSelectedDateByDays(-1)
    }

    fun changeToNextDay() {
        offsetSelectedDateByDays(1)
    }

    private fun offsetSelectedDateByDays(offsetDays: Int) {
        repository.offsetSelectedDateByDays(offsetDays)

        updateBySelectedDate(true)
    }

    fun getSelectedDateStr(): String {
        return repository.selectedDateStr
    }

    /**
     * Unlike the day arrows, this setter lets the caller refresh the title and buttons without
     * reloading. Pass refreshData false when the data is loaded separately.
     */
    fun changeSelectedDate(dateStr: String, refreshData: Boolean) {
        repository.selectedDateStr = dateStr

        updateBySelectedDate(refreshData)
    }

    /**
     * Refreshes the title, the next-day button and the item titles from isToday, then reloads only
     * if asked. Today is shown by a fixed word. Any other day uses the year-month-day pattern, for
     * example a selected date of the fifth of March shows its year followed by 3月5日.
     */
    private fun updateBySelectedDate(loadData: Boolean) {
        val isToday = repository.isTodaySelected()
        if (isToday) {
            getView()?.updateTitleTextByDate("今天")
        } else {
            getView()?.updateTitleTextByDate(repository.getSelectedDateStr("yyyy年M月d日"))
        }
        // This repeats the next-day rule from getBabies, so moving back to today disables the
        // arrow again.
        getView()?.setChangeToNextDayEnabled(!isToday)

        getView()?.updateItemsTitleTextByDate(isToday)

        if (loadData) {
            startLoadSelectedBabyData()
        }
    }

    /**
     * All nine handles are cancelled through the repository before release is called, because the
     * repository that issued them is needed for the cancel. Each handle is null unless its request
     * is still in flight.
     */
    override fun destroy() {
        repository.cancelRequest(babyListDataRequestDisposable)
        repository.cancelRequest(arriveAndLeaveInfoRequestDisposable)
        repository.cancelRequest(remindSetTimeTableRequestDisposable)
        repository.cancelRequest(observationRecordRequestDisposable)
        repository.cancelRequest(studentInterestRequestDisposable)
        repository.cancelRequest(studentEmotionRequestDisposable)
        repository.cancelRequest(sportResultRequestDisposable)
        repository.cancelRequest(enableVideoMonitoringDisposable)
        repository.cancelRequest(processCoursePicDisposable)

        repository.release()

        super.destroy()
    }
}
