/*
 * Fetches the live monitoring stream address for the configured school, class, phone and student,
 * and reports loading, success or failure to the view. The last successful response's time ranges
 * are kept so isInOpeningTimeRange can test the current time against them. The stored disposable
 * tracks the pending request so that a new fetch or destroy can cancel it.
 */
package com.dalbenor.app.presenter.monitoring

import com.library.app.frame.mvp.base.BasePresenter
import com.dalbenor.app.data.entity.response.RpcAddressResponse
import com.dalbenor.app.data.source.MonitoringVideoPlayerRepository
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.ui.monitoring.iview.MonitoringVideoPlayerIView
import com.dalbenor.app.utils.net.ResponseHelper

import io.reactivex.disposables.Disposable

class MonitoringVideoPlayerPresenter(view: MonitoringVideoPlayerIView) : BasePresenter<MonitoringVideoPlayerIView>(view) {
    private val repository: MonitoringVideoPlayerRepository = MonitoringVideoPlayerRepository()
    private val responseHelper: ResponseHelper = ResponseHelper()
    private var monitoringVideoUrlDisposable: Disposable? = null

    private val testVideoUrl = "rtmp://203.0.113.10:1935/live/2"

    var v=view

    var schoolId: String? = null
    var classId: String? = null
    var phone: String? = null
    var studentId: String? = null
    var timeRanges: List<RpcAddressResponse.TimeRange>? = null

    fun startGetMonitoringVideoUrl() {
        // Cancelling first keeps the field pointing at the newest request only.
        repository.cancelRequest(monitoringVideoUrlDisposable)
        // Unset identifiers are sent as empty strings rather than rejected.
        monitoringVideoUrlDisposable = repository.getMonitoringVideoUrl(
                schoolId ?: "",
                classId ?: "",
                phone ?: "",
                studentId ?: "",
                object : BaseNetCallBack<RpcAddressResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        view?.onGetMonitoringVideoUrlLoading()
                    }

                    override fun onResponse(response: RpcAddressResponse?) {
                        // A throw from the success check or from the view callback is passed to
                        // onError, so the view gets an error report and the disposable is cleared.
                        try {
                            responseHelper.checkSuccess(response)
                            // Stored before notifying the view, so isInOpeningTimeRange already
                            // sees the new ranges inside the success callback.
                            timeRanges=response?.data?.timeRanges
                            view?.let {
                                it.onGetMonitoringVideoUrlLoadSuccess(response?.data?.rtmpaddr?:"")
                            }
                            monitoringVideoUrlDisposable = null
                        } catch (e: Throwable) {
                            onError(e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        monitoringVideoUrlDisposable = null
                        view?.let {
                            it.onGetMonitoringVideoUrlLoadError(e)
                        }
                    }
                },
                view?.getLifecycleOwner()
        )
    }

    /**
     * Returns false before any ranges arrive or when the list is empty, and otherwise true once
     * any range contains the current epoch milliseconds.
     */
    fun isInOpeningTimeRange(): Boolean {
        val ranges = timeRanges
        if (ranges.isNullOrEmpty()) {
            return false
        }

        val now = System.currentTimeMillis()
        ranges.forEach {
            if (it.contains(now)) {
                return true
            }
        }
        return false
    }

    override fun destroy() {
        repository.cancelRequest(monitoringVideoUrlDisposable)
        repository.release()
        super.destroy()
    }
}
