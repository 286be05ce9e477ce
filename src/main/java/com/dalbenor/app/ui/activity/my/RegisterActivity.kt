/*
 * Runs the first registration step, where the user enters a phone number and an SMS code and must
 * tick the agreement box before going on. The checks are left to RegisterPresenter, which reads
 * the inputs back through getPhoneText and getCodeText. When its check passes, the presenter's
 * registerEntity goes to SetPasswordActivity and this screen closes. The screen also links to a
 * policy web page, SMS login and password recovery. It slides in and out, and those window
 * transitions only run because startActivity launches it with a scene-transition bundle.
 */
package com.dalbenor.app.ui.activity.my

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.View

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.presenter.my.RegisterPresenter
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.view.my.RegisterView

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<RegisterPresenter>() ,RegisterView{
    // Window enter and exit transitions need API 21, which is why the lint check is silenced.
    @SuppressLint("NewApi")
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        this.window.enterTransition = Slide().setDuration(300)//过渡效果

        this.window.exitTransition = Slide().setDuration(300)//离开的过渡效果
    }

    override fun iPresenter(): RegisterPresenter? = RegisterPresenter(this)


    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == back_btn){
            onBackPressed()
        }else if (v == and_management_btn){
            WebCurrencyActivity.startActivity(this,"http://um.kidsapp.example/policy_b-1/index.html?status=5",
                R.string.publication_and_management_)
        }else if (v == on_next_btn){
            // When the box is unticked, only the toast shows and the presenter is never asked to
            // verify.
            if (i_agree_btn.isChecked){
                // SetPasswordActivity opens only when onNextVerify returns true.
                if(presenter!!.onNextVerify()){
                    SetPasswordActivity.startActivity(this@RegisterActivity,presenter!!.registerEntity)
                    // Finishing here keeps back navigation on the password screen from returning
                    // to this step.
                    finish()
                }
            }else{
                showToast("请同意小童用户隐私政策")
            }

        }else if (v == short_login_btn){
            SMSLoginActivity.startActivity(this)
        }else if (v == forget_password_btn){
            ForgetPasswordActivity.startActivity(this)
        }

    }

    override fun initViewClickListeners() {
        back_btn.setOnClickListener(this)
        on_next_btn.setOnClickListener(this)
        short_login_btn.setOnClickListener(this)
        and_management_btn.setOnClickListener(this)
        forget_password_btn.setOnClickListener(this)
        // The field's code button gives the field itself to the presenter, so the presenter can
        // act on it directly.
        input_password.setOnCodeClickListener {
            presenter!!.phoneNumberVerify(input_password)
        }
    }

    override fun getPhoneText(): String = input_phone.getText()
    override fun getCodeText(): String = input_password.getText()

    override fun pageId(): Int {
        return 0
    }

    override fun initView(): Int = R.layout.activity_register
    companion object{
        fun startActivity(context: Activity){
            // The scene-transition bundle is what makes the Slide transitions set in
            // initializationActivity play.
            context.startActivity(Intent(context,RegisterActivity::class.java),ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }
}
