/*
 * Shows a fixed identity-verification layout with a light status bar. It has no presenter and
 * reads no extras, so startActivity only opens the screen.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView

class VerificationIdentityActivity : BaseActivity<BaseIPresenter<BaseIView>>() {
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    /**
     * Returning null leaves the screen without a presenter.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun pageId(): Int {
       return 0
    }

    override fun initView(): Int = R.layout.activity_verification_identity
    companion object{
        fun startActivity(context: Context){
            val intent = Intent(context,VerificationIdentityActivity::class.java)
            context.startActivity(intent)
        }
    }

}
