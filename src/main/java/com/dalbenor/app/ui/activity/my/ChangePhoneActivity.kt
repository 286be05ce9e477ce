/*
 * Changes the user's phone number. It shows the current number with the middle digits masked. It
 * gives the input views to the presenter both to send a verification code and to save the new
 * number. The presenter reads the entries through getPhoneText and getCodeText, and it calls
 * completeChange when it is done. The screen is started for a result, so the caller learns of
 * success through RESULT_OK.
 */
package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.presenter.my.ChangePhonePresenter
import com.dalbenor.app.view.my.ChangePhoneView
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.ThemeLargeButtonView

class ChangePhoneActivity : BaseActivity<ChangePhonePresenter>(), ChangePhoneView {
    override fun pageId(): Int {
        return 0;
    }

    override fun iPresenter(): ChangePhonePresenter? {
        return ChangePhonePresenter(this)
    }

    override fun getPhoneText(): String {
       return findViewById<FromInputView>(R.id.new_phone_input).text
    }


    override fun getCodeText(): String {
        return findViewById<FromInputView>(R.id.verification_code_input).text
    }

    override fun completeChange() {
        // RESULT_OK is what the caller sees in onActivityResult under the code it passed to
        // startActivity. Finishing right after delivers that result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)

        val userInfo = UserInfoManager.instance(this).userInfo
        // The stored phone must have at least 11 characters for these substrings. For example,
        // 13812345678 becomes " 138 **** 5678", which replaces {phone} in the string resource.
        findViewById<TextView>(R.id.original_code_send_text)
            .text = resources.getString(R.string.original_code_send)
            .replace("{phone}", " "+userInfo.userPhone.substring(0,3)+" **** "+userInfo.userPhone.substring(7,11))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ThemeLargeButtonView>(R.id.save_btn) -> {
                // The button view itself is handed to the presenter along with the save request.
                presenter.changePhone(findViewById<ThemeLargeButtonView>(R.id.save_btn))
            }
        }
    }

    override fun initViewClickListeners() {
        findViewById<ThemeLargeButtonView>(R.id.save_btn).setOnClickListener(this)
        // The send-code action is a listener on the code input view, not a separate button. The
        // presenter receives that input view.
        findViewById<FromInputView>(R.id.verification_code_input).setOnCodeClickListener(View.OnClickListener {
            presenter.sendCode(findViewById<FromInputView>(R.id.verification_code_input))
        })
    }

    override fun initView(): Int {
        return R.layout.activity_change_phone
    }

    companion object {
        /**
         * The resultCode parameter is used as the request code for startActivityForResult.
         */
        fun startActivity(context: Activity, resultCode : Int) {
            context.startActivityForResult(Intent(context, ChangePhoneActivity::class.java),resultCode)
        }
    }
}
