/*
 * Validates the old and new password locally, then sends both to the server for the current user
 * and reports the result through toasts and the view.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.PasswordChangeResponse
import com.dalbenor.app.view.my.PasswordChangeView

class PasswordChangePresenter(var v: PasswordChangeView) : BaseIPresenter<PasswordChangeView>(v){

    fun changePassword(oldPwd: String, newPwd: String) {
        // The checks run in order and stop at the first failure, so an empty old password is
        // reported even when the new one is also empty.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请填写旧密码")
            return
        }
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请填写新密码")
            return
        }
        // Both passwords need at least 8 characters: an old "abc12345" passes, while a new
        // "1234567" with 7 characters stops the request.
        if (oldPwd.length < 8 || newPwd.length < 8) {
            showToast("密码长度不能小于8位")
            return
        }
        val passwordChangeResponseObservable = NetApi.getBasicApi().passwordChange(UserInfoManager.
                instance(activity).userInfo.userId, oldPwd, newPwd)
        val disposable = passwordChangeResponseObservable


                .netControl(object : BaseNetCallBack<PasswordChangeResponse>() {
                    override fun onResponse(response: PasswordChangeResponse?) {
                        // Only code 200 calls changeComplete on the view.
                        if (response != null && response.code == 200) {
                            showToast("修改成功")
                            v.changeComplete()
                        } else if (response?.code == 201) {
                            // Code 201 means the new password matches the old one, so no change is
                            // made and the view is not notified.
                            showToast("密码与之前相同,请直接登录")

                        }else{
                            showToast(response?.msg)
                        }
                    }

                }.openLoadingDialog(activity))

    }
}
