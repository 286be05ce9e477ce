/*
 * First step of password recovery: it collects a phone number and a verification code and leaves
 * the checks to ForgetPasswordPresenter. The presenter reads the fields through getPhoneText and
 * getCodeText and sends a code when the code field's button is tapped. Its success path ends in
 * onNextComplete, which opens SetPasswordActivity with the code and phone and closes this screen.
 */
package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.presenter.my.ForgetPasswordPresenter
import com.dalbenor.app.view.my.ForgetPasswordView

import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * 忘记密码第一步
 */
class ForgetPasswordActivity : BaseActivity<ForgetPasswordPresenter>(), ForgetPasswordView {

    companion object {
        fun startActivity(context: Activity, v: View?) {
            // The shared-element transition is used only above API 21 and with a view, so on API
            // 21 itself or with a null v the screen opens plainly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && v != null) {
                val intent = Intent(context, ForgetPasswordActivity::class.java)
                val compat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(context, v, "forget_password")
                context.startActivity(intent, compat.toBundle())
            } else {
                val intent = Intent(context, ForgetPasswordActivity::class.java)
                context.startActivity(intent)
            }
        }

        fun startActivity(context: Activity) {
            val intent = Intent(context, ForgetPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getPhoneText(): String = input_phone.text

    override fun getCodeText(): String = input_code.text

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    override fun iPresenter() = ForgetPasswordPresenter(this)
    override fun initView() = R.layout.activity_forget_password
    override fun initViewClickListeners() {
        back_btn.setOnClickListener(this)
        on_next_btn.setOnClickListener(this)
        // The code field itself is passed to the presenter as the NetInterconnection for the
        // send-code request.
        input_code.setOnCodeClickListener { presenter.sendCode(input_code as NetInterconnection) }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            back_btn -> onBackPressed()
            on_next_btn -> presenter.onNext()
        }
    }

    override fun onNextComplete() {
        SetPasswordActivity.startActivity(this, input_code.text, input_phone.text)
        // Finishing removes this step from the back stack, so going back from the next step skips
        // it.
        finish()
    }

    override fun pageId(): Int = 0
}
