/*
 * Answers a class application message with a chosen link status and reports the result back to the
 * view. agree sends messageId and linkStatus. The view always gets the same linkStatus back with a
 * success flag: true on code 200, and false on any other code or a network error, where each
 * failure also shows a toast.
 */
package com.dalbenor.app.presenter.other

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.UpdateStudentLinkResponse
import com.dalbenor.app.view.other.MessageAlertView

class MessageAlertPresenter(var v: MessageAlertView) : BaseIPresenter<MessageAlertView>(v) {

    /**
     * 班级申请 同意 拒绝
     */
    fun agree(messageId: Int, linkStatus: Int) {
        netControl(NetApi.basicApi.joinSchool(messageId, linkStatus),
            object : BaseNetCallBack<UpdateStudentLinkResponse>() {
                override fun onResponse(response: UpdateStudentLinkResponse?) {
                    if (response?.code == 200) {
                        v.agreeResult(linkStatus, true)
                    } else {
                        showToast(response?.msg)
                        v.agreeResult(linkStatus, false)
                    }
                }

                // super.onError runs before the error message is shown and the failure is reported
                // to the view.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showToast(e.message)
                    v.agreeResult(linkStatus, false)
                }
            }.openLoadingDialog(activity))
    }
}
