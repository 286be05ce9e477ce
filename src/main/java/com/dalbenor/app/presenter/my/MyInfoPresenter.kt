/*
 * Sends profile edits from the my-info screen to the server and copies accepted changes into the
 * locally stored user info. An avatar change takes two requests in order: UploadFile.uploadImg
 * uploads the image, and on a 200 reply its data string becomes the headImg passed to
 * uploadUserInfo. uploadUserInfo writes back only the non-empty fields and saves them with
 * saveUserInfo. It then calls v.updateComplete once any reply arrives.
 */
package com.dalbenor.app.presenter.my

import android.net.Uri
import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.api.UploadFile
import com.dalbenor.app.module.bean.response.UpdateUserInfoResponse
import com.dalbenor.app.module.bean.response.UploadToALiResponse
import com.dalbenor.app.view.my.MyInfoView

class MyInfoPresenter : BaseIPresenter<MyInfoView> {

    /**
     * Typed reference to the view, so the callbacks can call MyInfoView methods directly.
     */
    var v: MyInfoView

    constructor(v: MyInfoView) : super(v) {
        this.v = v
    }

    /**
     * 更新用户信息
     *
     * @param headImg  头像url
     * @param userName 用户昵称
     */
    fun uploadUserInfo(headImg: String?, userName: String?) {
        // The user id is read from the cached user info when the call is made, and the trailing
        // false is passed straight to netControl.
        netControl(NetApi.basicApi.updateUserInfo(
                UserInfoManager.instance(activity).userInfo.userId,
                headImg, userName, null),
                object : BaseNetCallBack<UpdateUserInfoResponse>() {
                    override fun onResponse(response: UpdateUserInfoResponse?){
                        if (response != null && response.code == 200) {
                            // Only non-empty arguments overwrite the cache. For example, ("url",
                            // null) updates headImg and leaves the stored name as it was.
                            if (!TextUtils.isEmpty(userName)) {
                                UserInfoManager.instance(activity).userInfo.userName = userName
                            }
                            if (!TextUtils.isEmpty(headImg)) {
                                UserInfoManager.instance(activity).userInfo.headImg = headImg
                            }
                            UserInfoManager.instance(activity).saveUserInfo()
                        } else {
                            showToast(response?.msg)
                        }
                        // Runs after either branch of a received reply, so the view can leave its
                        // busy state whether the update succeeded or not.
                        v.updateComplete()
                    }
                }, false)
    }


    fun uploadHeadImg(imgUri: Uri) {
        UploadFile.uploadImg(imgUri, activity,
                object : BaseNetCallBack<UploadToALiResponse>() {
                    override fun onResponse(response: UploadToALiResponse?) {
                        if (response != null && response.code == 200) {
                            // The uploaded image's address in response.data becomes the new
                            // avatar, and the name is null so only the image changes.
                            uploadUserInfo(response.data, null)
                        } else {
                            showToast(response?.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Shown after the base class's own error handling has run.
                        showToast("上传失败：" + e.message)
                    }
                })
    }
}
