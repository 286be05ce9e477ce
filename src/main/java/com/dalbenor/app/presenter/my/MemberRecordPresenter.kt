/*
 * Fetches the current user's current and past VIP records once when the presenter starts, and
 * hands both lists to the view. On a 200 reply, missing lists become empty and both lists are
 * always passed on. An empty result or a server error is reported through the connection's custom
 * message path when the connection supports one.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.VipHistoryResponse
import com.dalbenor.app.view.my.MemberRecordView

class MemberRecordPresenter(var v: MemberRecordView) : BaseIPresenter<MemberRecordView>(v) {
    override fun initPresenter() {
        netControl(
            NetApi.getBasicApi().vipHistory(UserInfoManager.instance(activity!!).userInfo.userId),
            object : BaseNetCallBack<VipHistoryResponse>() {
                override fun onNetSuccessComplete(
                    response: VipHistoryResponse?,
                    netInterConnection: NetInterconnection
                ): Boolean {
                    // Null lists are replaced first, so the view calls and the size check below
                    // never see null.
                    if (response?.code == 200) {

                        if (response.data.curList == null) {
                            response.data.curList = mutableListOf()

                        }

                        if (response.data.oldList == null) {
                            response.data.oldList = mutableListOf()
                        }

                        (iView as MemberRecordView).OnEventCur(response.data.curList)
                        (iView as MemberRecordView).OnEventOld(response.data.oldList)
                        // Both lists reach the view before this check, so an empty view still gets
                        // two empty lists along with the no-data message. True is returned whether
                        // or not the connection could show that message.
                        if (response.data.oldList.size == 0 && response.data.curList.size == 0) {
                            if (netInterConnection is NetCoustomInterconnection) {
                                netInterConnection.onNetCustom("暂无数据")
                            }
                            return true

                        }
                    } else {
                        if (netInterConnection is NetCoustomInterconnection) {
                            netInterConnection.onNetCustom(response?.msg)
                            return true
                        }
                    }
                    // Reached when data is present, or when there is an error the connection
                    // cannot display.
                    return false

                }

                override fun onResponse(response: VipHistoryResponse?) {
                }
            }, iView
        )


    }
}
