/*
 * Checks a phone number, asks the server for a verification code for it, and checks the code the
 * user types before letting the view move on. sendCode keeps the code from a successful reply in a
 * private field, and onNext compares the typed code with that field. So onNext can only pass after
 * a sendCode call has succeeded.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.CheckCodeResponse
import com.dalbenor.app.view.my.ForgetPasswordView

class ForgetPasswordPresenter(var v: ForgetPasswordView) : BaseIPresenter<ForgetPasswordView>(v) {
    /**
     * Starts empty, and onNext rejects an empty typed code first, so this starting value can never
     * match.
     */
    private var code = ""

    fun sendCode(net: NetInterconnection) {
        // A phone passes only if it is non-empty, exactly 11 characters long and starts with '1'.
        // A 10-character string, or one starting with '2', gets the toast.
        if (TextUtils.isEmpty(v.getPhoneText()) || v.getPhoneText().length != 11 || v.getPhoneText()[0] != '1') {
            showToast("请填写正确手机号")
            return
        }
        netControl(
            NetApi.getBasicApi().checkcode(v.getPhoneText()),
            object : BaseNetCallBack<CheckCodeResponse>() {
                override fun onResponse(response: CheckCodeResponse?) {
                    if (response?.code == 200) {
                        code = response.data!!
                    }
                    showToast(response?.msg)
                }
            }.openLoadingDialog(activity),
            net
        )
    }

    fun onNext() {
        if (TextUtils.isEmpty(v.getPhoneText()) || v.getPhoneText().length != 11 || v.getPhoneText()[0] != '1') {
            showToast("请填写正确手机号")
            return
        }

        if (TextUtils.isEmpty(v.getCodeText())) {
            showToast("请填写验证码")
            return
        }

        if (v.getCodeText() != code) {
            showToast("验证码错误")
            return
        }
        v.onNextComplete()
    }
}
