/*
 * Shows a web page under a title taken from a string resource id. startActivity puts the URL and
 * the resource id into the intent. initializationContentActivity sets the status bar title and
 * builds a WebManager that joins the web_body WebView, an InteractiveHtmlWeb, a
 * BaseChromClientHtml and a WebTitleManagerHtml around the status bar, then starts loading.
 * Activity results go to ShareDialog, and the screen has no presenter.
 */
package com.dalbenor.app.ui.activity.other

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.base.BaseWebActivity
import com.dalbenor.app.integration.web.WebActivitySettings
import com.dalbenor.app.integration.web.WebManager
import com.dalbenor.app.ui.activity.web.BaseChromClientHtml
import com.dalbenor.app.ui.activity.web.InteractiveHtmlWeb
import com.dalbenor.app.ui.activity.web.WebTitleManagerHtml
import com.dalbenor.app.ui.dialog.ShareDialog

class WebCurrencyActivity : BaseWebActivity<BaseIPresenter<BaseIView>?>() {
    companion object {
        val URL = "URL"
        val TITLE_NAME = "TITLE_NAME"

        /**
         * titleName is a string resource id, not text, because it is read back with getIntExtra
         * and passed to setTitleName.
         */
        fun startActivity(
            context: Context,
            url: String,
            titleName: Int
        ) {
            val intent = Intent(context, WebCurrencyActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE_NAME, titleName)
            context.startActivity(intent)
        }
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // Uses R.string.my when no TITLE_NAME extra is present.
        getStatusBar().setTitleName(intent.getIntExtra(TITLE_NAME, R.string.my))
        val interactiveWeb = InteractiveHtmlWeb(this@WebCurrencyActivity)
        // The chrome client and the builder share this one title manager, so the page's load
        // progress reaches the same status bar.
        val webTitleManagerHtml = WebTitleManagerHtml(getStatusBar())
        WebManager.Builder<WebTitleManagerHtml, InteractiveHtmlWeb>(this@WebCurrencyActivity)
            .setWebView(findViewById(R.id.web_body))
            .setInteractiveWeb(interactiveWeb)
            .setmChromeClient(BaseChromClientHtml(webTitleManagerHtml))
            .setTitleView(getStatusBar())
            .setWebTitleManager(webTitleManagerHtml)
            .setWebActivitySetting(
                WebActivitySettings().setUrl(
                    intent.getStringExtra(
                        URL
                    )
                )
            )
            .addView(R.id.txtTitle, "", R.drawable.ic_back_btn) { onBackPressed() }
            .addView(R.id.progressBar, "", 0, null)
            .build().loadStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShareDialog.onActivityResult runs after the base handling and receives every result,
        // whatever the request code.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    override fun initContentView(): Int {
        return R.layout.activity_web_agreement
    }

    override fun pageId(): Int {
        return 0
    }
}
