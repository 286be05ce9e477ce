/*
 * Declares the callbacks a view implements for attendance history: one reports a changed
 * year-month selection, and a loading, error and success trio reports the fetching of history
 * records, where the success data may be null.
 */
package com.dalbenor.app.ui.attendance.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.AttendanceHistoryResponse

interface AttendanceHistoryRecordsIView : ILifecycleOwnerView {

    /**
     * 已选择日期变更
     */
    fun onSelectedYearAndMonthChanged(selectedYearAndMonth: String?)

    /**
     * 考勤历史数据加载中
     */
    fun onAttendanceHistoryRecordsLoading()

    /**
     * 考勤历史数据加载失败
     */
    fun onAttendanceHistoryRecordsLoadError(e: Throwable)

    /**
     * 考勤历史数据加载成功
     */
    fun onAttendanceHistoryRecordsLoadSuccess(data: AttendanceHistoryResponse.AttendanceHistoryData?)
}
