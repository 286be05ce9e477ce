/*
 * Launch screen that decides where the app goes first. When SPInfo's set-up flag is true, a
 * GuideInfoDialog is shown. Cancelling it finishes this screen, while confirming lets
 * BasicApplication start its sensitive SDKs and then continues. leave waits 100 ms and then, on
 * the main thread, routes to the guide, the homepage or login. CancelAdapt keeps this screen out
 * of AutoSize's adaptation.
 */
package com.dalbenor.app.ui.activity.other

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.sp.SPInfo
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.common.dialog.GuideInfoDialog
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.utils.ActivityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt

/**
 * 启动页
 */
class InitiatorActivity : BaseActivity<BaseIPresenter<BaseIView>>(), CancelAdapt {

    private var guideInfoDialog : GuideInfoDialog? = null

    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun initView(): Int = R.layout.activity_initiator

    override fun initializationActivity(savedInstanceState: Bundle?) {

        // Prevents a second dialog when initialization runs again while one is still showing.
        if (guideInfoDialog?.isShowing == true) return
        if (SPInfo.isSetUpApp(this)) {
            guideInfoDialog = GuideInfoDialog(this)
            guideInfoDialog?.setOnCancelClickListener {
                guideInfoDialog?.dismiss()
                finish()
            }
            guideInfoDialog?.setOnConfirmClickListener {
                guideInfoDialog?.dismiss()
                val application = application
                if (application is BasicApplication) {
                    // Within this screen, these SDKs start only after the dialog has been
                    // confirmed.
                    application.initSensitiveSdksAfterPrivacyPolicyAgreed()
                }
                leave()
            }
            guideInfoDialog?.show()
        } else {
            leave()
        }


    }

    private fun leave(){
        Observable.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                    Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // The flag is still true after a confirmed dialog because it is cleared only here,
                // so a first run goes to the guide.
                if (SPInfo.isSetUpApp(this)) {
                    SPInfo.setUpApp(this, false)
                    GuideActivity.startActivity(this@InitiatorActivity)
                    finish()
                } else {
                    if (UserManager.instance(this).isLogin) {
                        HomepageActivity.start(this@InitiatorActivity)
                        finish()
                    } else {
                        LoginActivity.startActivity(this)
                        // On the login path this screen closes after 1000 ms rather than at once.
                        ActivityUtils.delayFinish(this, 1000)
                    }
                }
            }
    }

    override fun pageId(): Int = 0

    /**
     * Left empty so the back key does nothing on this screen.
     */
    override fun onBackPressed() {

    }

}
