/*
 * Sets a password in one of two flows chosen by the SETMODE intent extra. REGISTER finishes
 * sign-up with the RegisterEntity passed in the intent. FORGET resets the password using the phone
 * and code passed in the intent. initPresenter reads the mode once and onNext dispatches on it.
 * Both flows apply the same password rules before sending their request.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetHelper
import com.dalbenor.app.integration.user.LoginType
import com.dalbenor.app.integration.user.UserEntity
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.RegisterEntity
import com.dalbenor.app.module.bean.response.ChangePasswordResponse
import com.dalbenor.app.module.bean.response.RegisterResponse
import com.dalbenor.app.view.home.SetPasswordView

class SetPasswordPresenter(var v:SetPasswordView) :BaseIPresenter<SetPasswordView>(v){

    /**
     * Null when the extra is missing or is not a SetMode; in that case onNext does nothing.
     */
    private var setMode: SetPasswordView.SetMode? = null

    override fun initPresenter() {
        parseIntent()
    }

    fun parseIntent() {
        // `as?` yields null for a missing or differently typed extra instead of throwing.
        setMode = intent.getSerializableExtra(SetPasswordView.SETMODE) as? SetPasswordView.SetMode
    }

    fun onNext() {
        when (setMode) {
            SetPasswordView.SetMode.REGISTER -> register()
            SetPasswordView.SetMode.FORGET -> changePassword()
            null -> {}
        }
    }

    private fun register() {
        if (!passwordVerify()) return
        // The entity from the previous step already carries the phone and code; the password is
        // added and the whole object is sent as a map.
        val entity = intent.getSerializableExtra(SetPasswordView.ENTITY) as RegisterEntity
        entity.password = iView.getPasswordText()
        netControl(NetApi.basicApi.register(NetHelper.objectToMap(entity)),
                object : BaseNetCallBack<RegisterResponse>() {
            override fun onResponse(response: RegisterResponse?) {
                if (response != null && response.code == 200) {
                    // A successful registration logs the user in with the returned data before
                    // handing the entity back to the view.
                    UserManager.instance(activity).login(UserEntity(response.data), LoginType.PHONE)
                    iView.onNextComplete(entity)
                } else showToast(response?.msg)
            }
        })
    }

    private fun changePassword() {
        if (!passwordVerify()) return
        // The phone and code come from the intent, not from this screen; only the password is read
        // from the view.
        val phone = intent.getStringExtra(SetPasswordView.PHONE)
        val code = intent.getStringExtra(SetPasswordView.CODE)
        netControl( NetApi.basicApi.changePassword(phone, v.getPasswordText(), code),
                object : BaseNetCallBack<ChangePasswordResponse>() {
            override fun onResponse(response: ChangePasswordResponse?) {
                if (response!=null &&response.code == 200)
                    v.onChangeCompelte()
                else showToast(response?.msg)
            }
        })

    }

    /**
     * Rejects an empty password or one shorter than 8 characters; for example, 7 characters fail
     * and 8 pass.
     */
    private fun passwordVerify(): Boolean {
        if (TextUtils.isEmpty(iView.getPasswordText())) {
            showToast("请填写密码")
            return false
        }
        if (iView.getPasswordText().length < 8) {
            showToast("密码需大于等于8个字符")
            return false
        }
        return true
    }

}
