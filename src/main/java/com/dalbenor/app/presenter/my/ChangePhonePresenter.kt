/*
 * Changes the signed-in user's phone number in two steps. sendCode validates the entered number,
 * remembers it in phone, requests a code and keeps the code from a successful reply. changePhone
 * proceeds only while the view's phone and code text still equal those stored values. On code 200
 * it saves the new number into the stored user info and calls completeChange. sendCode must
 * therefore succeed before changePhone can pass its checks.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.ChangePhoneResponse
import com.dalbenor.app.module.bean.response.CheckCodeResponse
import com.dalbenor.app.view.my.ChangePhoneView

class ChangePhonePresenter(var v: ChangePhoneView) : BaseIPresenter<ChangePhoneView>(v) {

    /**
     * Set by sendCode. Because changePhone compares it with the current text, editing the number
     * after requesting a code makes a new code necessary.
     */
    var phone = ""
    /**
     * Filled only by a successful checkcode reply and stays empty otherwise.
     */
    var code = ""
    fun changePhone(net: NetInterconnection) {
        if (TextUtils.isEmpty(phone) || phone != v.getPhoneText()) {
            showToast("请获取验证码")
            return
        }
        if (TextUtils.isEmpty(code) || code != v.getCodeText()) {
            showToast("请填写正确验证码")
            return
        }
        if (TextUtils.isEmpty(v.getCodeText())) {
            showToast("请填写正确验证码")
            return
        }
        netControl(
            NetApi.basicApi.changePhone(
                UserInfoManager.instance(activity).userInfo.userId,
                phone
            ),
            object : BaseNetCallBack<ChangePhoneResponse>() {
                override fun onResponse(response: ChangePhoneResponse?) {
                    if (response != null && response.code == 200) {
                        UserInfoManager.instance(activity).userInfo.userPhone = phone
                        UserInfoManager.instance(activity).saveUserInfo()
                        v.completeChange()
                    } else {
                        showToast(response?.msg)
                    }
                }
            }.openLoadingDialog(activity),
            net
        )
    }

    fun sendCode(net: NetInterconnection) {
        // Accepts only exactly 11 characters that begin with '1'. For example, an 11-digit number
        // starting with 1 passes, while a 10-digit number is rejected.
        if (TextUtils.isEmpty(v.getPhoneText()) || v.getPhoneText().length != 11 || v.getPhoneText().first() != '1') {
            showToast("请填写正确手机号")
            return
        }
        phone = v.getPhoneText();
        netControl(
            NetApi.basicApi.checkcode(
                phone
            ),
            object : BaseNetCallBack<CheckCodeResponse>() {
                override fun onResponse(response: CheckCodeResponse?) {
                    if (response != null && response.code == 200) {
                        code = response?.data!!
                    }
                    showToast(response?.msg)
                }
            }.openLoadingDialog(activity),
            net
        )
    }
}
