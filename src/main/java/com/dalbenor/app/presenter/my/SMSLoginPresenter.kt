/*
 * Handles login by SMS code. sendCode validates the typed phone and stores the code the server
 * returns. login checks the phone and typed code against that stored value before calling the
 * login API. On a 200 response the user is recorded through UserManager with LoginType.PHONE and
 * the view is told that login completed. sendCode has to succeed first, since `code` starts empty.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.LoginType
import com.dalbenor.app.integration.user.UserEntity
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.CheckCodeResponse
import com.dalbenor.app.module.bean.response.LoginResponse
import com.dalbenor.app.view.my.SMSLoginView

class SMSLoginPresenter(var v:SMSLoginView) :BaseIPresenter<SMSLoginView>(v){

    /**
     * Empty until a 200 response to sendCode arrives; login compares the typed code against it.
     */
    private var code = ""

    fun sendCode(net: NetInterconnection) {
        // A valid number has exactly 11 characters and starts with '1'; login applies the same
        // rule.
        if (TextUtils.isEmpty(v.getPhoneText()) ||
                v.getPhoneText().length != 11 ||
                v.getPhoneText().first()!='1') {
            showToast("请填写正确手机号")
            return
        }
        netControl(NetApi.basicApi.checkcode(v.getPhoneText()), object : BaseNetCallBack<CheckCodeResponse>() {
            override fun onResponse(response: CheckCodeResponse?) {
                if (response != null && response.code == 200) {
                    code = response.data!!
                }
                showToast(response?.msg)
            }
        }.openLoadingDialog(activity),net)
    }
    fun login(net: NetInterconnection) {
        if (TextUtils.isEmpty(v.getPhoneText()) || v.getPhoneText().length != 11 || v.getPhoneText().first() != '1') {
            showToast("请填写正确手机号")
            return
        }
        if (TextUtils.isEmpty(v.getCodeText())) {
            showToast("请填写验证码")
            return
        }
        // Empty input was already stopped above, so while `code` is still empty every typed code
        // fails here.
        if (v.getCodeText() != code) {
            showToast("验证码错误")
            return
        }
        // The second argument is null on this code-based path; the phone and typed code both go to
        // the server.
        netControl(NetApi.basicApi.login(v.getPhoneText(), null, v.getCodeText()),
                object : BaseNetCallBack<LoginResponse>() {
            override fun onResponse(response: LoginResponse?) {
                if (response != null && response.code == 200) {
                    // The user is stored before the view is notified, so the logged-in state is
                    // already saved when loginComplete runs.
                    UserManager.instance(activity).login(UserEntity(response.data), LoginType.PHONE)
                    iView.loginComplete()
                } else {
                    showToast(response?.msg)
                }
            }
        }.openLoadingDialog(activity), net)
    }
}
