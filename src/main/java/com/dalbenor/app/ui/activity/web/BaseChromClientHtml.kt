/*
 * Routes WebView page events to a WebTitleManagerHtml. A geolocation prompt is passed to
 * ChromeClient.askLocation using the status bar's context. Console messages are written to Logcat.
 * Load progress drives the progress bar, and reaching 100 hides it. Subclasses can override
 * htmlPageLoadingComplete to add work when a page finishes.
 */
package com.dalbenor.app.ui.activity.web

import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dalbenor.app.integration.web.ChromeClient

open class BaseChromClientHtml(var webTitleManager: WebTitleManagerHtml) :
    WebChromeClient() {
    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        ChromeClient.askLocation(webTitleManager.statusBar.context, origin, callback)
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    //Console控制台 收集H5的页面错误就靠它
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val builder = StringBuilder()
        builder.append(consoleMessage.message())
        builder.append("    ")
        builder.append(consoleMessage.sourceId())
        builder.append("[")
        builder.append(consoleMessage.lineNumber())
        builder.append("]")
        Log.d("WebConsole[" + consoleMessage.messageLevel().name + "]", builder.toString())
        // Returning true marks the message as handled here.
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Only exactly 100 hides the bar. Every lower value updates the progress and makes the bar
        // visible, so a new load shows it again.
        if (newProgress == 100) {
            htmlPageLoadingComplete()
        } else {
            htmlPageLoading(view, newProgress)
            webTitleManager.setProgressBarVisible(View.VISIBLE)
        }
    }

    private fun htmlPageLoading(view: WebView, newProgress: Int) {
        webTitleManager.setProgress(newProgress)
    }

    /**
     * Open for subclasses; an override that does not call super leaves the progress bar showing.
     */
    open fun htmlPageLoadingComplete() {
        webTitleManager.setProgressBarVisible(View.GONE)
    }
}
