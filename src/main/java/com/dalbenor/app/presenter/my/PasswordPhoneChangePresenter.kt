/*
 * Changes the logged-in user's password after SMS code verification. sendCode asks the server for
 * a code for the phone stored in UserInfoManager and keeps the returned data in `code`.
 * changePassword validates the typed code and password, compares the typed code with `code`, and
 * only then submits the change. Because `code` starts empty, sendCode must succeed before
 * changePassword can get past the comparison.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.ChangePasswordPhoneResponse
import com.dalbenor.app.module.bean.response.CheckCodeResponse
import com.dalbenor.app.view.my.PasswordPhoneChangeView

class PasswordPhoneChangePresenter(var v:PasswordPhoneChangeView) :BaseIPresenter<PasswordPhoneChangeView>(v){

    /**
     * Holds the data from the last successful sendCode response and stays empty until one arrives.
     */
    var code = ""

    override fun initPresenter() {

    }

    /**
     * Checks run in order (code present, password present, password at least 8 characters), and
     * the first failure shows its toast and stops. For example, a 7-character password stops at
     * the length check without any request.
     */
    fun changePassword(net: NetInterconnection) {
        if (TextUtils.isEmpty(v.getCodeText())) {
            showToast("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(v.getPasswordText())) {
            showToast("请输入密码")
            return
        }
        if (v.getPasswordText().length < 8) {
            showToast("密码需大于等于8个字符")
            return
        }
        // An empty `code` means no code has been received, so the attempt falls to the mismatch
        // toast in the else branch without a request.
        if (!TextUtils.isEmpty(code) && code.equals(v.getCodeText()))
            netControl(NetApi.basicApi.passwordChange(UserInfoManager.instance(activity).userInfo.userPhone
                    , v.getPasswordText(), v.getCodeText()), object :BaseNetCallBack<ChangePasswordPhoneResponse>(){
                override fun onResponse(response: ChangePasswordPhoneResponse?) {
                    // Only code 200 counts as success; otherwise response?.msg is shown, which is
                    // null when the response itself is null.
                    if (response!=null &&response.code==200)
                        v.completeChange()
                    else
                        showToast(response?.msg)
                }

            }.openLoadingDialog(activity),net)
        else showToast("验证码不正确")
    }

    fun sendCode(net: NetInterconnection) {
        // The code goes to the stored user phone, not to a typed number; the server message is
        // shown whether or not the call succeeded.
        netControl(NetApi.basicApi.checkcode(UserInfoManager.instance(activity).userInfo.userPhone), object :BaseNetCallBack<CheckCodeResponse>(){
            override fun onResponse(response: CheckCodeResponse?) {
                if (response != null && response.code == 200) {
                    code = response.data!!
                }
                showToast(response?.msg)
            }
        }.openLoadingDialog(activity),net)
    }
}
