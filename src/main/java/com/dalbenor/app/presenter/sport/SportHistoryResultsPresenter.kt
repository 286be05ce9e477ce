/*
 * Loads a student's sports results for the selected date, one page at a time, and passes them to
 * the view. setIds and setSelectedDate store the request parameters, and getSportHistoryResults
 * reads them when it runs. Each load first hands the previous request to cancelRequest, then
 * stores the new one in disposable, which is cleared on success or failure.
 */
package com.dalbenor.app.presenter.sport

import android.text.TextUtils
import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.data.entity.response.base.PageInfo
import com.dalbenor.app.data.source.SportHistoryResultsRepository
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.ui.sport.iview.SportHistoryResultsIView
import com.dalbenor.app.utils.net.ResponseHelper
import io.reactivex.disposables.Disposable
import java.util.Calendar

/**
 * 体育历史成绩 Presenter
 */
class SportHistoryResultsPresenter(view: SportHistoryResultsIView) : BasePresenter<SportHistoryResultsIView>(view) {

    private val repository: SportHistoryResultsRepository = SportHistoryResultsRepository()
    private val responseHelper: ResponseHelper = ResponseHelper()
    /**
     * Both ids are read only when a request is made, so setIds must be called before
     * getSportHistoryResults.
     */
    private var studentId: String? = null
    private var schoolId: String? = null
    private var disposable: Disposable? = null
    private val datePattern: String = "yyyy-MM-dd"
    private var selectedDate: String = DateTimeUtils.formatDate(Calendar.getInstance().time, datePattern)

    /**
     * 设置 ID
     */
    fun setIds(studentId: String?, schoolId: String?) {
        this.studentId = studentId
        this.schoolId = schoolId
    }

    /**
     * 设置选中的日期
     * @param date 日期字符串，格式为 yyyy-MM-dd
     */
    fun setSelectedDate(date: String) {
        selectedDate = date
        val todayDate = DateTimeUtils.formatDate(Calendar.getInstance().time, datePattern)
        // Today is recomputed on each call and compared as an exact string, so the date must be in
        // yyyy-MM-dd form. Changing the date does not reload the results.
        val titleText = if (TextUtils.equals(selectedDate, todayDate)) {
            "历史成绩"
        } else {
            DateTimeUtils.reformatDate(selectedDate, "yyyy-MM-dd", "yyyy年M月d日") + "历史成绩"
        }
        getView()?.updateTitleText(titleText)
    }

    /**
     * 获取体育历史成绩
     */
    fun getSportHistoryResults(currentPage: Int, pageSize: Int) {
        // The previous request is handed to cancelRequest before the new one is stored.
        repository.cancelRequest(disposable)
        // Missing ids are sent as empty strings.
        val studentIdStr = studentId ?: ""
        val schoolIdStr = schoolId ?: ""
        val dateParam = selectedDate
        // currentPage and pageSize are passed through unchanged, with no check on their values.
        disposable = repository.getSportResults(studentIdStr, schoolIdStr, dateParam, currentPage, pageSize, object : BaseNetCallBack<SportResultResponse>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getView()?.onSportHistoryResultsLoading()
            }

            override fun onResponse(response: SportResultResponse?) {
                try {
                    responseHelper.checkSuccess(response)
                    val list = response?.data?.list
                    // A missing hasNextPage counts as no further page.
                    val hasNext = response?.data?.hasNextPage ?: false
                    if (!list.isNullOrEmpty()) {
                        getView()?.onSportHistoryResultsLoadSuccess(list, hasNext)
                    } else {
                        // An empty list and a missing list both reach the view as null.
                        getView()?.onSportHistoryResultsLoadSuccess(null, hasNext)
                    }
                    disposable = null
                } catch (throwable: Throwable) {
                    // A failed check, or an exception thrown by the view callback, goes through
                    // the onError override below.
                    onError(throwable)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onSportHistoryResultsLoadError(e)
                disposable = null
            }
        }, view?.lifecycleOwner)
    }

    override fun destroy() {
        // The request in flight is handed to cancelRequest before the base presenter is destroyed.
        repository.cancelRequest(disposable)
        super.destroy()
    }
}
