/*
 * Drives the first step of phone registration. phoneNumberVerify checks the number locally and
 * with the server, then chains into sendCode, which stores the returned code. onNextVerify later
 * checks the typed code and phone against the stored values. registerEntity carries the phone and
 * code across these calls, so phoneNumberVerify and a successful sendCode must come before
 * onNextVerify can return true.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.RegisterEntity
import com.dalbenor.app.module.bean.response.CheckCodeResponse
import com.dalbenor.app.view.my.RegisterView

class RegisterPresenter(var v:RegisterView) : BaseIPresenter<RegisterView>(v){

    /**
     * The phone is set in phoneNumberVerify and the code in onNextVerify; sendCode reads the phone
     * from here.
     */
    val registerEntity = RegisterEntity()
    var code = ""

    override fun initPresenter() {

    }

    fun phoneNumberVerify(net: NetInterconnection) {
        // A valid number has exactly 11 characters and starts with '1'. For example, a
        // 10-character entry or one starting with '2' is rejected before any request.
        if (TextUtils.isEmpty(v.getPhoneText()) ||
                v.getPhoneText().length != 11 ||
                v.getPhoneText().first()!='1') {
            showToast("请填写正确手机号")
            return
        }
        registerEntity.phone = v.getPhoneText()
        // Only a 200 from the phone check triggers sendCode, which receives the same net.
        netControl(NetApi.basicApi.checkPhoneNumber(registerEntity.phone), object :BaseNetCallBack<CheckCodeResponse>(){
            override fun onResponse(response: CheckCodeResponse?) {
                if (response != null && response.code == 200) {
                    sendCode(net)
                } else {
                    showToast(response?.msg)
                }
            }
        }.openLoadingDialog(activity))
    }

    fun sendCode(net: NetInterconnection) {
        netControl(NetApi.basicApi.checkcode(registerEntity.phone), object : BaseNetCallBack<CheckCodeResponse>() {
            override fun onResponse(response: CheckCodeResponse?) {
                if (response != null && response.code == 200) {
                    // This replaces any earlier code, so onNextVerify accepts only the most
                    // recently sent one.
                    code = response.data!!
                    showToast("已发送")
                } else {
                    showToast(response?.msg)
                }
            }
        }.openLoadingDialog(activity),net)
    }

    fun onNextVerify() :Boolean{
        if (TextUtils.isEmpty(v.getPhoneText()) || v.getPhoneText().length != 11 || v.getPhoneText().first() != '1') {
            showToast("请填写正确手机号")
            return false
        }
        if (TextUtils.isEmpty(v.getCodeText())) {
            showToast("请填写验证码")
            return false
        }
        registerEntity.code = v.getCodeText()
        // Comparing the phone as well catches a number edited after the code was sent, because the
        // code was requested for registerEntity.phone.
        if (registerEntity.code != code || registerEntity.phone != v.getPhoneText()) {
            showToast("验证码不正确")
            return false
        }
        return true
    }
}
