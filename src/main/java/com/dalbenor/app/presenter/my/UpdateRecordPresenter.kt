/*
 * Shows the app's update history, preferring a response held by LocalPersistence over a network
 * request. On a cache miss, initPresenter fetches the history, stores the response and passes its
 * versionsExplain list to the view. On a cache hit it reports a successful network end itself and
 * hands the cached list over.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.LocalPersistence
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.net.NetStatus
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.UpdateHistoryResponse
import com.dalbenor.app.ui.activity.my.UpdateRecordActivity
import com.dalbenor.app.view.my.UpdateRecordView

class UpdateRecordPresenter(var v:UpdateRecordView) :BaseIPresenter<UpdateRecordView>(v){

    override fun initPresenter() {
        // Load from the network only when no cached history exists
        if (null == LocalPersistence.getInstance().getResponse(UpdateHistoryResponse::class.java)) {
            netControl(NetApi.basicApi.appUpdateHistory(),
                    object : BaseNetCallBack<UpdateHistoryResponse?>() {
                        override fun onResponse(response: UpdateHistoryResponse?) {
                            // A non-null response without a list gets an empty one, so the cache
                            // and the view receive a list rather than null.
                            if (response?.versionsExplain == null &&  response!=null)
                                response?.versionsExplain = ArrayList()
                            // Storing the response makes later initPresenter calls take the cached
                            // branch.
                            LocalPersistence.getInstance().netGet(response)
                            v.onNet(response?.versionsExplain!!)
                            }
                    }, v)
        } else {
            // The cached branch acts only when the view is also a NetInterconnection. Since no
            // request runs, onNetEnd(SUCCESS) is reported here before the list is shown.
            if (v is NetInterconnection) {
                (v as UpdateRecordActivity).onNetEnd(NetStatus.SUCCESS)
                v.onNet((LocalPersistence.getInstance().getResponse(UpdateHistoryResponse::class.java) as UpdateHistoryResponse).versionsExplain!!)
            }
        }
    }
}
