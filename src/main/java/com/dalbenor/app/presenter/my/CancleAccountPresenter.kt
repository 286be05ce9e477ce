/*
 * Requests cancellation of the signed-in user's account by user id. A code 200 reply calls onEvent
 * on the view, and any other code shows the server message. initPresenter is empty, so nothing
 * runs until cancelAccount is called.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.NetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.CancellationResponse
import com.dalbenor.app.view.my.CancleAccountView

class CancleAccountPresenter(var v: CancleAccountView) :
    BaseIPresenter<CancleAccountView>(v) {
    override fun initPresenter() {}
    fun cancelAccount() {
        netControl(
            NetApi.basicApi
                .logout(UserInfoManager.instance(activity).userInfo.userId),
            object : NetCallBack<CancellationResponse>() {
                override fun onResponse(para: CancellationResponse) {
                    if (para.code == 200) {
                        (iView as CancleAccountView).onEvent()
                    } else showToast(para.msg)
                }
            }

        )
    }

    companion object
}
