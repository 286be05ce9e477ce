/*
 * Logs in with a phone number and an SMS code. The code field's button asks the presenter to send
 * a code, and the login button asks it to log in, passing the button itself along. When the
 * presenter reports success through loginComplete, LoginActivity is told over EventBus to close.
 * The home page then opens and this screen goes back.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.ActivityFinishEvent
import com.dalbenor.app.presenter.my.SMSLoginPresenter
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.view.my.SMSLoginView

import kotlinx.android.synthetic.main.activity_smslogin.*

import org.greenrobot.eventbus.EventBus

class SMSLoginActivity : BaseActivity<SMSLoginPresenter>() ,SMSLoginView{
    override fun loginComplete() {
        // The event is posted before the home page starts, so LoginActivity is gone from the back
        // stack behind it.
        EventBus.getDefault().post(ActivityFinishEvent(LoginActivity::class.java))
       HomepageActivity.start(this)
        onBackPressed()
    }

    /**
     * The presenter reads both inputs through these SMSLoginView getters.
     */
    override fun getPhoneText(): String  = input_phone.getText()

    override fun getCodeText(): String  = input_code.getText()

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    override fun iPresenter(): SMSLoginPresenter? = SMSLoginPresenter(this)

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            back_btn->{
                onBackPressed()
            }
            login_btn->{
                presenter!!.login(login_btn)
            }
        }

    }

    override fun initViewClickListeners() {
        back_btn.setOnClickListener(this)
        login_btn.setOnClickListener(this)
        input_code.setOnCodeClickListener {
            presenter!!.sendCode(input_code)
        }
    }

    override fun pageId(): Int {
      return 0
    }

    override fun initView(): Int = R.layout.activity_smslogin

    companion object{
        /**
         * It starts plainly with no transition bundle, unlike RegisterActivity.
         */
        fun startActivity(context: Context){
            context.startActivity(Intent(context, SMSLoginActivity::class.java))
        }
    }

}
