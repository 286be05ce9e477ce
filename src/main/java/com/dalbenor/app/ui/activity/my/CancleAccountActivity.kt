/*
 * Confirms account cancellation. The agree button asks the presenter to cancel the account, and
 * the agreement link opens the page that describes cancellation. onEvent and onFinish come from
 * CancleAccountView. onEvent logs the user out and opens the home page, while onFinish does
 * nothing.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.presenter.my.CancleAccountPresenter
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.view.my.CancleAccountView
import com.dalbenor.app.weiget.ThemeLargeButtonView

class CancleAccountActivity : BaseActivity<CancleAccountPresenter>(), CancleAccountView, View.OnClickListener {
    override fun onFinish() {

    }

    override fun pageId(): Int {
        return 0;
    }

    override fun iPresenter(): CancleAccountPresenter? {
        return CancleAccountPresenter(this)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    override fun onEvent() {
        // The logout runs before the home page starts, so the home page opens with no signed-in
        // user. This activity does not finish itself here.
        UserManager.instance(this).logout()
        HomepageActivity.start(this)
    }

    override fun initViewClickListeners() {
        findViewById<ThemeLargeButtonView>(R.id.agree_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement_btn).setOnClickListener(this)
    }


    override fun initView(): Int {
        return R.layout.activity_cancle_account
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, CancleAccountActivity::class.java))
        }
    }

    /**
     * The clicked view is matched by identity against the views found by id. Unlike the other
     * screens, this handler does not call super.onClick.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<ThemeLargeButtonView>(R.id.agree_btn) -> {
                presenter.cancelAccount()
            }
            findViewById<TextView>(R.id.agreement_btn) -> {
                DescriptionAccountCancellationActivity.startActivity(this)
            }
        }
    }
}
