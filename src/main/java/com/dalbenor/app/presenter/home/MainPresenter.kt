/*
 * On init, starts a version check and then, only for logged-in users, a new-message check;
 * checkNewMessage can also be called again on its own.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.utils.CheckNewMessage
import com.dalbenor.app.utils.CheckVersion
import com.dalbenor.app.view.home.MainView

class MainPresenter(iView: MainView) : BaseIPresenter<MainView>(iView) {

    override fun initPresenter() {
        CheckVersion(activity).selectByVersionNameAndPlatform()
        checkNewMessage()
    }

    fun checkNewMessage() {
        val isLogin = UserManager.instance(activity).isLogin
        if (isLogin)
            CheckNewMessage(activity).checkNewMessage()
    }
}
