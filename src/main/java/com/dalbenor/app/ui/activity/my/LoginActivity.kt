/*
 * Password login screen whose presenter reads the phone and password through the two getters and
 * calls loginComplete on success, which opens HomepageActivity and backs out of this screen. The
 * other buttons lead to SMS login and password recovery, and the status bar's right button leads
 * to registration. startActivity can log the user out first, and that choice travels in the
 * STRONG_RETREAT extra to show a one-button notice on open.
 */
package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.View

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.presenter.my.LoginPresenter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.view.my.LoginView

import kotlinx.android.synthetic.main.activity_login.*

/**
 * 密码登录页面
 */
class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {

    override fun getPhoneText(): String = input_phone.text

    override fun getPasswordText(): String = input_password.text

    override fun loginComplete() {
        HomepageActivity.start(this)
        onBackPressed()
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        window.enterTransition = Slide().setDuration(300)
        window.exitTransition = Slide().setDuration(300)
        statusBarMode(true)
        // 强制登出提示
        if (intent != null && intent!!.getBooleanExtra(STRONG_RETREAT, false)) {
            val tipsDialog = TipsDialog(this)
            tipsDialog.setContentText(R.string.login_out_look)
            tipsDialog.setOkBtnText(R.string.i_know_le)
            tipsDialog.cancelBtnHidden()
            tipsDialog.show()
        }
    }

    override fun iPresenter() = LoginPresenter(this)
    override fun initView() = R.layout.activity_login
    override fun initViewClickListeners() {
        login_btn.setOnClickListener(this)
        short_login_btn.setOnClickListener(this)
        forget_password_btn.setOnClickListener(this)
        status_bar.setRightBtnClickListener {
            RegisterActivity.startActivity(this)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // The login button itself is handed to the presenter as the NetInterconnection for the
            // request.
            login_btn -> presenter.login(login_btn as NetInterconnection)
            short_login_btn -> SMSLoginActivity.startActivity(this)
            forget_password_btn -> ForgetPasswordActivity.startActivity(this)
        }
    }
    companion object {
        const val STRONG_RETREAT = "STRONG_RETREAT"
        fun startActivity(context: Activity,isStrongRetreat:Boolean = false) {
            if(isStrongRetreat){
                // Logout happens before the intent is built, so the session is already cleared
                // when the login screen opens.
                UserManager.instance(context).logout()
            }
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(STRONG_RETREAT,isStrongRetreat)
            // The scene-transition bundle has no shared elements and lets the 300 ms Slide window
            // transitions run, while overridePendingTransition(0, 0) turns off the default
            // activity animation.
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
            context.overridePendingTransition(0, 0)
        }
    }

    override fun pageId(): Int = 0
}
