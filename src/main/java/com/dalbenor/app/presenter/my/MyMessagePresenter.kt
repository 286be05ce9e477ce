/*
 * Fetches the list of message types and hands it to the view. initPresenter and getMessage send
 * the same request and both treat the string code "200" as success, casting data to an ArrayList
 * of MessageEntity. initPresenter handles the reply in onNetSuccessComplete and passes v to
 * netControl. There, a non-200 reply goes to a NetCoustomInterconnection handler when one is
 * present, instead of becoming a toast. Both versions call v.onNetComplete from complete().
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.module.bean.response.MessageTypeResponse
import com.dalbenor.app.view.my.MyMessageView

class MyMessagePresenter : BaseIPresenter<MyMessageView> {

    var v: MyMessageView

    constructor(v: MyMessageView) : super(v) {
        this.v = v
    }

    override fun initPresenter() {
        netControl(NetApi.basicApi.messageType,
                object : BaseNetCallBack<MessageTypeResponse>() {
                    // Left empty because this request's reply is handled in onNetSuccessComplete.
                    override fun onResponse(response: MessageTypeResponse?) {}
                    override fun onNetSuccessComplete(response: MessageTypeResponse?,
                                                      netInterconnection: NetInterconnection): Boolean {
                        var isCustom = false
                        // The code is a string here, so "200" is compared as text, and a null or
                        // empty code falls through to the other branches.
                        if (!TextUtils.isEmpty(response?.code) && response?.code == "200") {
                            v.messageData(response?.data as ArrayList<MessageEntity>)
                        } else if (netInterconnection is NetCoustomInterconnection) {
                            isCustom = true
                            netInterconnection.onNetCustom(response?.msg)
                        } else {
                            showToast(response?.msg)
                        }
                        // True only when the custom handler took the message, false after success
                        // or a toast.
                        return isCustom
                    }

                    override fun complete() {
                        v.onNetComplete()
                    }
                }, v)
    }

    /**
     * Same request as initPresenter without the custom error route, so every failure becomes a
     * toast.
     */
    fun getMessage() {
        netControl(NetApi.basicApi.messageType,
                object : BaseNetCallBack<MessageTypeResponse>() {
                    override fun onResponse(response: MessageTypeResponse?) {
                        if (!TextUtils.isEmpty(response?.code) && response?.code == "200") {
                            v.messageData(response?.data as ArrayList<MessageEntity>)
                        } else {
                            showToast(response?.msg)
                        }
                    }

                    override fun complete() {
                        v.onNetComplete()
                    }
                })
    }
}
