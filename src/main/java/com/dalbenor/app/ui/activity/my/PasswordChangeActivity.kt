/*
 * Changes the password using the current password, or hands off to phone verification. Save passes
 * the raw text of both inputs to the presenter's changePassword. changeComplete, the view
 * callback, finishes the screen. PasswordPhoneChangeActivity posts an ActivityFinishEvent for this
 * class when its own change completes, so on that path both screens close.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.presenter.my.PasswordChangePresenter
import com.dalbenor.app.view.my.PasswordChangeView
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 * 密码修改
 */
class PasswordChangeActivity : BaseActivity<PasswordChangePresenter>(), PasswordChangeView {
    override fun changeComplete() {
        finish()
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    override fun pageId(): Int = 0

    override fun iPresenter(): PasswordChangePresenter = PasswordChangePresenter(this)

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PasswordChangeActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ThemeLargeButtonView>(R.id.save_btn) -> {
                // This activity makes no empty or format check; the text goes to the presenter as
                // typed.
                presenter.changePassword(findViewById<FromInputView>(R.id.original_password_input).text.toString(), findViewById<FromInputView>(R.id.new_password_input).text.toString())
            }
            findViewById<TextView>(R.id.phone_verification_btn) -> {
                // Leaves this screen open underneath; it closes later through the finish event
                // posted from the phone flow.
                PasswordPhoneChangeActivity.startActivity(this)
            }
        }
    }

    override fun initViewClickListeners() {
        findViewById<ThemeLargeButtonView>(R.id.save_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.phone_verification_btn).setOnClickListener(this)
    }

    override fun initView(): Int = R.layout.activity_password_change
}
