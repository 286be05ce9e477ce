/*
 * Switches the "my" screen between its logged-in and logged-out states and refreshes the cached
 * profile from the server. loginStateUpdate shows the cached user info at once, then asks for
 * fresh data. A 200 reply copies fields into the cached object, saves it and redraws the view.
 * Code 301 logs the user out, opens LoginActivity and shows the logged-out state. initPresenter
 * does nothing, so loginStateUpdate must be called to fill the screen.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.GetUserInfoResponse
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.view.my.MyView

class MyPresenter : BaseIPresenter<MyView> {

    var v: MyView

    constructor(v: MyView) : super(v) {
        this.v = v
    }

    /**
     * 刷新登录状态
     */
    fun loginStateUpdate() {
        val isLogin = UserManager.instance(activity).isLogin
        if (isLogin) {
            //已经登录，刷新下用户信息
            val userInfo = UserInfoManager.instance(activity).userInfo
            // Cached data is shown first so the screen is filled before the network reply arrives.
            v.landed(userInfo)
            updateUserInfo()
        } else {
            v.unknown()
        }
    }

    //更新用户最新信息
    private fun updateUserInfo() {
        // Re-checks the login flag so no request is sent for a logged-out user.
        if (!UserManager.instance(activity).isLogin) return
        netControl(NetApi.basicApi.getUserInfo(
                UserInfoManager.instance(activity).userInfo.userId),
                object : BaseNetCallBack<GetUserInfoResponse>() {
                    override fun onResponse(response: GetUserInfoResponse?) {
                        // Code 301 is treated as a lost session. It is handled first and returns,
                        // so the 200 branch is skipped.
                        if (response != null && response.code == 301) {
                            //退出登录
                            UserManager.instance(activity).logout()
                            LoginActivity.startActivity(activity, true)
                            //显示未登录
                            v.unknown()
                            return
                        }
                        if (response != null && response.code == 200) {
                            val userInfo = UserInfoManager.instance(activity).userInfo

                            // The server names differ from the cached ones: customerAiImage goes
                            // to aiBaiduImg, isMessage to massageNum and vser_name to userNumber.
                            userInfo.userId = response.data.userId
                            userInfo.headImg = response.data.headImg
                            userInfo.aiBaiduImg = response.data.customerAiImage
                            userInfo.massageNum = response.data.isMessage
                            userInfo.userName = response.data.userName
                            userInfo.userNumber = response.data.vser_name

                            // The changed cached object is saved before the view is redrawn with
                            // it.
                            UserInfoManager.instance(activity).saveUserInfo(userInfo)

                            //更新用户数据
                            v.landed(userInfo)
                        } else {
                            showToast(response?.msg)
                        }
                    }
                })
    }

    /**
     * Nothing loads on init; loading happens only through loginStateUpdate.
     */
    override fun initPresenter() {

    }
}
