/*
 * Shows a web page whose URL, title and parameters all come from the intent.
 * initializationActivity reads the URL, TITLE and PARAMETERS extras and puts the title in the
 * status bar. It then builds a WebManager that joins the web_view WebView, an InteractiveHtmlWeb,
 * a BaseChromClientHtml and a WebTitleManagerHtml, stores it in webManager, and calls loadStart.
 * onActivityResult passes results on to ShareDialog. Subclasses such as HtmlWebActivity replace
 * initializationActivity and the layout but inherit the result forwarding and the webManager
 * field.
 */
package com.dalbenor.app.ui.activity.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.web.BaseWebTitleManager
import com.dalbenor.app.integration.web.WebActivitySettings
import com.dalbenor.app.integration.web.WebManager
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.weiget.ThemeWebStatusBarView

open class HtmlWebBaseActivity :
    BaseActivity<BaseIPresenter<BaseIView>>() {
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // TITLE is read twice: once for the status bar text here, and again for
        // WebActivitySettings.setTitleText.
        findViewById<ThemeWebStatusBarView>(R.id.status_bar).setTitleName(
            intent.getStringExtra(TITLE)
        )
        val interactiveWeb = InteractiveHtmlWeb(this@HtmlWebBaseActivity)
        // The chrome client and the builder share this one title manager, so progress updates
        // reach the status bar shown here.
        val webTitleManagerHtml =
            WebTitleManagerHtml(findViewById<ThemeWebStatusBarView>(R.id.status_bar))
        webManager =
            WebManager.Builder<WebTitleManagerHtml, InteractiveHtmlWeb>(this@HtmlWebBaseActivity)
                .setWebView(findViewById<View>(R.id.web_view) as WebView)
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
                    ).setTitleText(intent.getStringExtra(TITLE)).setParameters(
                        intent.getStringExtra(
                            PARAMETERS
                        )
                    )
                )
                .addView(R.id.txtTitle, "", R.drawable.ic_back_btn) { onBackPressed() }
                .addView(R.id.progressBar, "", 0, null).build()
        webManager.loadStart()
    }

    /**
     * Calls super first, then passes every result to ShareDialog regardless of request code;
     * subclasses inherit this forwarding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareDialog.onActivityResult(this@HtmlWebBaseActivity, requestCode, resultCode, data)
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    override fun initView(): Int {
        return R.layout.activity_html_web_base
    }

    override fun initViewClickListeners() {}
    override fun pageId(): Int {
        return 0
    }

    /**
     * Set in initializationActivity. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webManager: WebManager<BaseWebTitleManager>

    companion object {
        // Intent extra keys; HtmlWebActivity declares keys with the same values.
        val URL = "URL"
        val TITLE = "TITLE"
        val PARAMETERS = "PARAMETERS"

        /**
         * 跳转到新的Activity
         */
        fun startActivity(context: Context, url: String, title: String, parameters: String) {
            val intent = Intent(context, HtmlWebBaseActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            intent.putExtra(PARAMETERS, parameters)
            context?.startActivity(intent)
        }
    }
}
