/*
 * Sets a password in one of two modes, chosen by which startActivity overload launched the screen.
 * REGISTER carries a RegisterEntity, and FORGET carries a phone number and a verification code.
 * The presenter reads those extras as soon as it is created, then handles the next button. It
 * reports back through onNextComplete after registering, or through onChangeCompelte after a
 * password change.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.ActivityFinishEvent
import com.dalbenor.app.module.bean.entity.RegisterEntity
import com.dalbenor.app.presenter.my.SetPasswordPresenter
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.view.home.SetPasswordView

import kotlinx.android.synthetic.main.activity_set_password.*

import org.greenrobot.eventbus.EventBus

class SetPasswordActivity : BaseActivity<SetPasswordPresenter>(),SetPasswordView {
    override fun onChangeCompelte() {
        showToast("密码修改成功，请重新登录")
        // finish only schedules the close, so this context can still launch LoginActivity on the
        // next line.
        finish()
        LoginActivity.startActivity(this)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    /**
     * parseIntent runs while the presenter is created, so the mode and extras are read before any
     * click, and the intent must come from one of the overloads below.
     */
    override fun iPresenter(): SetPasswordPresenter? = SetPasswordPresenter(this).also {
        it.parseIntent()
    }

    override fun pageId(): Int {
      return 0
    }

    /**
     * The presenter pulls the new password through this SetPasswordView getter when onNext runs.
     */
    override fun getPasswordText(): String  = input_password.getText()

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == back_btn){
            onBackPressed()
        }else if(v == on_next_btn){
            presenter!!.onNext()
        }
    }

    /**
     * This is the register outcome. The register and login screens are both told to close, the
     * new user goes on to the home page, and this one finishes.
     */
    override fun onNextComplete(entity: RegisterEntity) {
        EventBus.getDefault().post(ActivityFinishEvent(RegisterActivity::class.java))
        EventBus.getDefault().post(ActivityFinishEvent(LoginActivity::class.java))
        HomepageActivity.start(this)
        finish()
    }

    override fun initViewClickListeners() {
        back_btn.setOnClickListener(this)
        on_next_btn.setOnClickListener(this)
    }

    override fun initView(): Int = R.layout.activity_set_password

    companion object{
      fun startActivity(context:Context,registerEntity: RegisterEntity){
          val intent = Intent(context,SetPasswordActivity::class.java)
          // The SetMode enum goes into the extra as a Serializable.
          intent.putExtra(SetPasswordView.SETMODE,SetPasswordView.SetMode.REGISTER)
          // RegisterEntity must be Parcelable or Serializable for putExtra to accept it.
          intent.putExtra(SetPasswordView.ENTITY,registerEntity)
          context.startActivity(intent)
      }
      /**
       * The code comes before the phone here, yet each is stored under its own key, so swapping
       * the arguments would swap the stored values.
       */
      fun startActivity(context:Context,code:String,phone:String){
          val intent = Intent(context,SetPasswordActivity::class.java)
          intent.putExtra(SetPasswordView.SETMODE,SetPasswordView.SetMode.FORGET)
          intent.putExtra(SetPasswordView.PHONE,phone)
          intent.putExtra(SetPasswordView.CODE,code)
          context.startActivity(intent)
      }
  }


}
