/*
 * Fetches a student's list of observation-record dates and forwards the loading, result and error
 * states to the tips dialog's view. One disposable tracks the repository request: a new call
 * cancels the previous one, and both completion paths clear it.
 */
package com.dalbenor.app.presenter.growth

import com.library.app.frame.mvp.base.BasePresenter
import com.dalbenor.app.data.source.BabyObservationRecordRepository
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.bean.response.AiPushPhotoDateResponse
import com.dalbenor.app.ui.common.dialog.BabyReportTipsDialog2
import com.dalbenor.app.utils.net.ResponseHelper

import io.reactivex.disposables.Disposable

class BabyObservationRecordPresenter(view: BabyReportTipsDialog2.IView) : BasePresenter<BabyReportTipsDialog2.IView>(view){

    private var disposable: Disposable? = null
    private val repository = BabyObservationRecordRepository()
    private val responseHelper = ResponseHelper()


    fun getObservationRecordDateList(dataNumber: Int, studentId: Long) {
        repository.cancelRequest(disposable)
        disposable = repository.getObservationRecordDateList(dataNumber,studentId,object :BaseNetCallBack<AiPushPhotoDateResponse>(){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                view?.onObservationRecordDateListLoading()
            }

            override fun onResponse(response: AiPushPhotoDateResponse?) {
                try {
                    // A failed check, or a throw from the view's success handler, is routed to
                    // onError, so the view gets an error callback instead.
                    responseHelper.checkSuccess(response)
                    view?.onObservationRecordDateListLoadSuccess(response?.data)
                    disposable = null
                }catch (e:Throwable){
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onObservationRecordDateListLoadError(e)
                disposable = null
            }
        },view?.getLifecycleOwner())
    }

    /**
     * Cancels the pending request but leaves the presenter usable; a later
     * getObservationRecordDateList() call starts a fresh request.
     */
    fun cancelRequests(){
        repository.cancelRequest(disposable)
    }

    override fun destroy() {
        repository.cancelRequest(disposable)
        disposable = null
        super.destroy()
    }
}
