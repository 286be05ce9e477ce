/*
 * Drives a month-by-month attendance history screen: it tracks a selected past month, loads that
 * month's clock-in records for a student and class, and regroups the records into numbered weeks.
 * The month moves keep two fields together: selectedStartTime is the month's first instant and is
 * sent with the request, and selectedYearAndMonth is the month's last day and is what the view
 * shows. At most one load is in flight, because each new load or destroy cancels the tracked
 * request.
 */
package com.dalbenor.app.presenter.attendance

import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.AttendanceHistoryResponse
import com.dalbenor.app.data.source.AttendanceHistoryRecordsRepository
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.ui.attendance.iview.AttendanceHistoryRecordsIView
import com.dalbenor.app.utils.NumberToChanaCharUtil
import com.dalbenor.app.utils.net.ResponseHelper

import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

class AttendanceHistoryRecordsPresenter(view: AttendanceHistoryRecordsIView) : BasePresenter<AttendanceHistoryRecordsIView>(view) {
    private val repository = AttendanceHistoryRecordsRepository()
    private val responseHelper = ResponseHelper()
    private var studentId: String? = null
    private var classId: String? = null
    private val datetimePattern = "yyyy-MM-dd HH:mm:ss"
    private val datePattern = "yyyy-MM"
    /**
     * Holds the last day of the selected month at 00:00. While it is null, the previous-month and
     * next-month moves start from the current date.
     */
    private var selectedYearAndMonth: Date? = null
    private var selectedStartTime: String? = null
    private var attendanceHistoryRecordsRequestDisposable: Disposable? = null

    fun setIds(studentId: String?, classId: String?) {
        this.studentId = studentId
        this.classId = classId
    }

    /**
     * Starts from today and steps back one month, so the default is the latest fully past month.
     */
    fun moveToDefaultMonth(): Boolean {
        return moveDateByMonth(Calendar.getInstance().time, -1)
    }

    fun moveToPreviousMonth(): Boolean {
        return moveDateByMonth(selectedYearAndMonth, -1)
    }

    fun moveToNextMonth(): Boolean {
        return moveDateByMonth(selectedYearAndMonth, 1)
    }

    /**
     * Returns false and leaves the state unchanged when the target month is the current month or a
     * later one. For example, 15 March with -1 becomes 1 Feb 00:00:00 as the start time and Feb 28
     * or 29 as the selected month.
     */
    private fun moveDateByMonth(date: Date?, amount: Int): Boolean {
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
        }
        // The day is set to 1 before adding months, so 31 March minus one month lands in February
        // instead of rolling over into March.
        calendar.set(Calendar.DATE, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.MONTH, amount)
        if (isCurrentOrFutureYearMonth(calendar)) {
            return false
        }
        this.selectedStartTime = DateTimeUtils.formatDate(calendar.time, datetimePattern)
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
        this.selectedYearAndMonth = calendar.time
        view?.onSelectedYearAndMonthChanged(getSelectedYearAndMonth())
        return true
    }

    private fun isCurrentOrFutureYearMonth(specifiedTime: Calendar): Boolean {
        val specifiedYear = specifiedTime.get(Calendar.YEAR)
        val currentTime = Calendar.getInstance()
        val currentYear = currentTime.get(Calendar.YEAR)
        return if (specifiedYear > currentYear) {//未来
            true
        } else {
            // A month is rejected only when it is in the same year and not earlier than the
            // current month.
            specifiedYear >= currentYear && specifiedTime.get(Calendar.MONTH) >= currentTime.get(Calendar.MONTH)
        }
    }

    private fun getSelectedYearAndMonth(): String? {
        if (selectedYearAndMonth == null) {
            return null
        }
        return DateTimeUtils.formatDate(selectedYearAndMonth!!, datePattern)
    }

    fun getAttendanceHistoryRecords() {
        // Cancels any earlier request first, so a slow reply for another month cannot arrive after
        // a newer one.
        repository.cancelRequest(attendanceHistoryRecordsRequestDisposable)
        attendanceHistoryRecordsRequestDisposable = repository.getAttendanceHistoryRecords(
            studentId ?: "",
            selectedStartTime ?: "",
            classId ?: "",
            object : BaseNetCallBack<AttendanceHistoryResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view?.onAttendanceHistoryRecordsLoading()
                }

                override fun onResponse(response: AttendanceHistoryResponse?) {
                    try {
                        // A failed success check throws, and the catch sends it to the same error
                        // path as network failures.
                        responseHelper.checkSuccess(response)
                        view?.onAttendanceHistoryRecordsLoadSuccess(response?.data)
                        attendanceHistoryRecordsRequestDisposable = null
                    } catch (e: Throwable) {
                        onError(e)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.onAttendanceHistoryRecordsLoadError(e)
                    attendanceHistoryRecordsRequestDisposable = null
                }
            },
            view?.getLifecycleOwner()
        )
    }

    /**
     * 按照周分组
     */
    fun groupClockingByWeek(clocking: ArrayList<AttendanceHistoryResponse.Clocking>?): Map<String, ArrayList<AttendanceHistoryResponse.Clocking>> {
        val rawDateMap = mutableMapOf<String, ArrayList<AttendanceHistoryResponse.Clocking>>()
        if (clocking.isNullOrEmpty()) {
            return rawDateMap
        }
        // mutableMapOf keeps insertion order, so weeks are ordered by where each key from format()
        // first appears in the input.
        clocking.forEach {
            val dateWeek = it.format()
            if (rawDateMap[dateWeek] == null) {
                rawDateMap[dateWeek] = arrayListOf()
            }
            rawDateMap[dateWeek]?.add(it)
        }
        val formatedDateMap = mutableMapOf<String, ArrayList<AttendanceHistoryResponse.Clocking>>()
        // Keys are replaced by 1-based ordinals: the second distinct key becomes week two, written
        // with NumberToChanaCharUtil.
        rawDateMap.keys.forEachIndexed { index, key ->
            formatedDateMap["第" + NumberToChanaCharUtil.formatInteger(index + 1) + "周"] = rawDateMap[key]!!
        }
        return formatedDateMap
    }

    override fun destroy() {
        // Cancels the pending request before the base teardown, so no callback reaches the view
        // afterwards.
        repository.cancelRequest(attendanceHistoryRecordsRequestDisposable)
        super.destroy()
    }
}
