/*
 * Changes the password with an SMS code sent to the signed-in user's phone. initializationActivity
 * shows the masked phone number. The code button on the code input calls presenter.sendCode, and
 * save calls presenter.changePassword. getCodeText and getPasswordText give the presenter the
 * typed entries through the view interface. completeChange closes PasswordChangeActivity through
 * EventBus and then this screen.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.ActivityFinishEvent
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.presenter.my.PasswordPhoneChangePresenter
import com.dalbenor.app.view.my.PasswordPhoneChangeView
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView

import org.greenrobot.eventbus.EventBus

class PasswordPhoneChangeActivity : BaseActivity<PasswordPhoneChangePresenter>(), PasswordPhoneChangeView {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PasswordPhoneChangeActivity::class.java))
        }
    }

    override fun completeChange() {
        // Posted before finish so the password screen underneath also closes, taking the user back
        // past both.
        EventBus.getDefault().post(ActivityFinishEvent(PasswordChangeActivity::class.java))
        finish()
    }

    override fun getCodeText(): String = findViewById<FromInputView>(R.id.verification_code_input).text

    override fun getPasswordText(): String = findViewById<FromInputView>(R.id.new_password_input).text

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        val user = UserInfoManager.instance(this).userInfo
        // Keeps the first three characters and those at positions 7 to 10: '12345678901' becomes '
        // 123 **** 8901' in place of {phone}. userPhone needs at least 11 characters, or substring
        // throws StringIndexOutOfBoundsException.
        findViewById<TextView>(R.id.code_send_text).text = resources.getString(R.string.verification_code_send).replace("{phone}", " " + user.userPhone.substring(0, 3) + " **** " + user.userPhone.substring(7, 11))
    }

    override fun pageId(): Int = 0

    override fun iPresenter(): PasswordPhoneChangePresenter = PasswordPhoneChangePresenter(this)

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ThemeLargeButtonView>(R.id.save_btn) -> {
                // Passes the button itself to the presenter, not field values.
                presenter.changePassword(findViewById<ThemeLargeButtonView>(R.id.save_btn))
            }
        }
    }

    override fun initViewClickListeners() {
        findViewById<ThemeLargeButtonView>(R.id.save_btn).setOnClickListener(this)
        findViewById<FromInputView>(R.id.verification_code_input).setOnCodeClickListener {
            presenter.sendCode(findViewById<FromInputView>(R.id.verification_code_input))
        }
    }

    override fun initView(): Int = R.layout.activity_password_phone_change
}
