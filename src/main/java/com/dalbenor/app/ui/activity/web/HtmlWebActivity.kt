/*
 * Opens a URL with optional parameters under a fixed title, reusing HtmlWebBaseActivity's result
 * forwarding and its webManager field. It overrides initializationActivity without calling super,
 * so the base TITLE extra is never read. It builds its own WebManager from the status_bar and
 * web_view in activity_html_web, stores it in the inherited webManager, and starts loading.
 * startActivity can add FLAG_ACTIVITY_NEW_TASK for launches from a notification.
 */
package com.dalbenor.app.ui.activity.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.web.WebActivitySettings
import com.dalbenor.app.integration.web.WebManager
import com.dalbenor.app.weiget.ThemeWebStatusBarView

open class HtmlWebActivity : HtmlWebBaseActivity() {

    /**
     * Replaces the base setup entirely, so activity_html_web must provide status_bar, web_view,
     * txtTitle and progressBar.
     */
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // The title is this fixed text, whatever is in the intent.
        findViewById<ThemeWebStatusBarView>(R.id.status_bar).setTitleName("延时满足测试报告")
        val interactiveWeb = InteractiveHtmlWeb(this@HtmlWebActivity)
        val webTitleManagerHtml =
            WebTitleManagerHtml(findViewById<ThemeWebStatusBarView>(R.id.status_bar))
        // Assigned to the inherited lateinit field, so base-class code that uses webManager sees
        // this instance.
        webManager =
            WebManager.Builder<WebTitleManagerHtml, InteractiveHtmlWeb>(this@HtmlWebActivity)
                .setWebView(findViewById<WebView>(R.id.web_view))
                .setInteractiveWeb(interactiveWeb)
                .setmChromeClient(
                    BaseChromClientHtml(
                        webTitleManagerHtml
                    )
                )
                .setTitleView(findViewById<ThemeWebStatusBarView>(R.id.status_bar))
                .setWebTitleManager(webTitleManagerHtml)
                .setWebActivitySetting(
                    WebActivitySettings().setUrl(
                        intent.getStringExtra(
                            URL
                        )
                    ).setParameters(
                        intent.getStringExtra(
                            PARAMETERS
                        )
                    )
                )
                .addView(R.id.txtTitle, "", R.drawable.ic_back_btn) { onBackPressed() }
                .addView(R.id.progressBar, "", 0, null).build()
        webManager.loadStart()
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    /**
     * Replaces the base layout, which is why initializationActivity here looks up its own views.
     */
    override fun initView(): Int {
        return R.layout.activity_html_web
    }

    override fun initViewClickListeners() {}
    override fun pageId(): Int {
        return 0
    }

    companion object {
        /**
         * Same string values as the base class keys, so an intent built for either class carries
         * extras this class can read.
         */
        val URL = "URL"
        val PARAMETERS = "PARAMETERS"

        /**
         * 跳转到新的Activity
         */
        fun startActivity(
            context: Context,
            url: String,
            parameters: String?,
            isFromNotification: Boolean
        ) {
            val intent = Intent(context, HtmlWebActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(PARAMETERS, parameters)
            // A non-Activity context, such as one used from a notification, needs NEW_TASK to
            // start an activity.
            if (isFromNotification) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }

        /**
         * Overload for in-app launches: it never adds NEW_TASK and requires non-null parameters.
         */
        fun startActivity(context: Context, url: String, parameters: String) {
            startActivity(context, url, parameters, false)
        }
    }
}
