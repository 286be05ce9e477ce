/*
 * Shows the customer service web page in a screen with a title bar, back button and progress bar.
 * When the base class calls initializationContentActivity, the keyboard mode and title are set. A
 * WebManager is then built around the layout's web view and status bar and starts loading. Back
 * navigation ends in onBackPressed.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseWebActivity
import com.dalbenor.app.integration.web.InteractiveWeb
import com.dalbenor.app.integration.web.WebActivitySettings
import com.dalbenor.app.integration.web.WebManager
import com.dalbenor.app.integration.web.WebTitleManager
import com.dalbenor.app.presenter.my.FeedbackAndHelperPresneter
import com.dalbenor.app.view.my.FeedbackAndHelperView

import kotlinx.android.synthetic.main.activity_feedback_and_helper.*

class FeedbackAndHelperActivity : BaseWebActivity<FeedbackAndHelperPresneter>(), FeedbackAndHelperView {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, FeedbackAndHelperActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun iPresenter() = FeedbackAndHelperPresneter(this)
    override fun onClick(v: View?) {
        super.onClick(v)
        // Views are matched by identity with the layout's back_btn, and any other view gets only
        // the base class handling from super.onClick.
        if (v == back_btn) {
            onBackPressed()
        }
    }

    override fun initViewClickListeners() {

    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        statusBarMode(true)
        statusBar.setTitleName(R.string.contact_customer_service)
        // The builder ties the back_btn view to onBackPressed and registers the progress bar with
        // no text, drawable or action. loadStart ends the chain, so loading begins as soon as
        // setup runs.
        WebManager.Builder<WebTitleManager, InteractiveWeb>(this)
                .setWebView(wv_webview)
                .setTitleView(statusBar)
                .setWebTitleManager(WebTitleManager())
                .setWebActivitySetting(WebActivitySettings().setUrl("http://app.example/service"))
                .addView(R.id.back_btn, "", R.drawable.ic_back_btn) { onBackPressed() }
                .addView(R.id.progressBar, "", 0, null)
                .build()
                .loadStart()


    }

    override fun initContentView() = R.layout.activity_feedback_and_helper
    override fun pageId(): Int = 0
}
