/*
 * Checks the phone and password fields, sends them to the login endpoint, and on success records
 * the user and tells the view that login is done. A non-200 reply shows the server's message. A
 * failed request runs the base error handling and then shows a fixed network toast.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.LoginType
import com.dalbenor.app.integration.user.UserEntity
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.LoginResponse
import com.dalbenor.app.view.my.LoginView

class LoginPresenter(var v: LoginView) : BaseIPresenter<LoginView>(v) {

    fun login(net: NetInterconnection) {
        // Same phone rule as the other presenters: non-empty, 11 characters, first character '1'.
        if (TextUtils.isEmpty(v.getPhoneText()) || v.getPhoneText().length != 11 || v.getPhoneText()[0] != '1') {
            showToast("请填写正确手机号")
            return
        }

        if (TextUtils.isEmpty(v.getPasswordText())) {
            showToast("请填写密码")
            return
        }

        netControl(
            NetApi.getBasicApi().login(v.getPhoneText(), v.getPasswordText(), null),
            object : BaseNetCallBack<LoginResponse>() {
                override fun onResponse(response: LoginResponse?) {
                    if (response?.code == 200) {
                        // The user is stored with the phone login type before loginComplete runs,
                        // so the view already sees a logged-in user when it reacts.
                        UserManager.instance(activity).apply {
                            login(UserEntity(response.data), LoginType.PHONE)
                            (iView as LoginView).loginComplete()
                        }
                    } else {
                        showToast(response?.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showToast("网络状况不佳,稍后重试")
                }
            },R.string.Landing,
            net
        )
    }
}
