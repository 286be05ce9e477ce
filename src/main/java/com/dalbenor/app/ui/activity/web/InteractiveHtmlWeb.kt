/*
 * Exposes a bridge that page JavaScript calls to drive its hosting screen: progress display,
 * launch parameters, analytics events, opening other screens, saving images, device and user data,
 * back handling and sharing. Bridge calls arrive off the main thread, so most entry points hop
 * onto it with runOnUiThread before touching the WebView or any view. Results go back to the page
 * by evaluating its global functions onHtmlPageParams, downloadImageLoacalCallBack and
 * shareCallBack. The inherited webManager supplies the WebView, its settings and the title
 * manager. The context is cast to Activity throughout, so it must be one.
 */
package com.dalbenor.app.ui.activity.web

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.library.app.wrapper.download.TaskStateInfo
import com.library.app.wrapper.download.impl.DownloadTask
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.web.InteractiveWeb
import com.dalbenor.app.integration.web.WebTitleManager
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.utils.wrapper.Permissions
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.utils.wrapper.storage.Storage

import java.util.UUID

class InteractiveHtmlWeb(var context: Context) : InteractiveWeb() {
    private val TAG = "InteractiveHtmlWeb"

    @JavascriptInterface
    override fun htmlPageLoadingComplete() {
        (context as Activity).runOnUiThread {
            // The title manager is cast to WebTitleManager before hiding its progress bar.
            webManager.webTitleManager.let {
                (it as WebTitleManager).setProgressBarVisible(View.GONE)
            }
        }
    }

    /**
     * Not annotated, so the page cannot call it; it forwards each progress value to the title bar
     * as given.
     */
    override fun htmlPageLoading(view: WebView, newProgress: Int) {
        webManager.webTitleManager.let {
            (it as WebTitleManager).setProgress(newProgress)
        }
    }

    /**
     * Calls the page's onHtmlPageParams with one single-quoted string. Backslashes are escaped
     * first so the later escapes are not doubled; for example a'b becomes a\'b. A null value
     * reaches the page as the text null.
     */
    @JavascriptInterface
    fun htmlPageParams() {
        (context as Activity).runOnUiThread {
            // Escaped for the quoted script literal, so the page gets the parameters as they are.
            val parameters = webManager.settings.parameters?.replace("\\", "\\\\")?.replace("'", "\\'")
                    ?.replace("\n", "\\n")?.replace("\r", "\\r")
            webManager.webView.evaluateJavascript("javascript:onHtmlPageParams('$parameters')", null)
        }
    }

    @JavascriptInterface
    fun onMobclickAgent(event: String) {
        // Passes the page's event id to Umeng analytics unchanged.
        MobclickAgent.onEvent(context, event)
    }

    @JavascriptInterface
    fun openHtmlWeb(url: String, title: String) {
        (context as Activity).runOnUiThread {
            // Opens another web screen with an empty parameter string.
            HtmlWebBaseActivity.startActivity(context, url, title, "")
        }
    }

    @JavascriptInterface
    fun openVip(studentId: String, page: String) {
        (context as Activity).runOnUiThread {
            // Both arguments go through toInt, so non-numeric text throws NumberFormatException on
            // the UI thread.
            MemberCenterActivity.startActivity(context, studentId.toInt(), page.toInt())
        }
    }

    @JavascriptInterface
    fun downloadImageLocal(imgUrl: String) {
        val activity = context as Activity?
        activity?.runOnUiThread {
            // The download is set up only after permission to write new media is granted.
            Permissions.target(context).writeNewMedia().easyApply {
                // A random UUID name means repeated saves of one URL never overwrite each other.
                val factory = Storage.Public.External.Files.Album.newWebImage("${UUID.randomUUID()}.jpg")
                // Only the succeeded and failed states reach the page, as true or false; any other
                // state is ignored.
                DownloadHelpers.basic()
                        .addTask(DownloadTask.Builder().input(imgUrl).output(factory).build())
                        .onTaskStateChanged { _, _, info: TaskStateInfo ->
                            if (info.isSucceeded) {
                                // 下载成功
                                webManager.webView.evaluateJavascript("javascript:downloadImageLoacalCallBack(true)", null)

                            } else if (info.isFailed) {
                                // 下载失败
                                webManager.webView.evaluateJavascript("javascript:downloadImageLoacalCallBack(false)", null)

                            }
                        }
                        .build()
                        .start()
            }
        }
    }

    @JavascriptInterface
    fun openNewPage(url: String, parameters: String) {
        // Unlike openHtmlWeb, this passes the page's parameters through and leaves the title
        // empty.
        HtmlWebBaseActivity.startActivity(context, url, "", parameters)
    }


    /**
     * 获取html的状态栏高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        return StatusBarUtil.getStatusBarHeight(context)
    }

    @JavascriptInterface
    fun getUserId(): Long {
        return UserInfoManager.instance(context).userInfo.userId
    }


    /**
     * 获取手机品牌
     */
    @JavascriptInterface
    fun getBRAND(): String {
        return Build.BRAND
    }

    /**
     * 获取手机型号
     */
    @JavascriptInterface
    fun getModel(): String {
        return Build.MODEL
    }


    /**
     * 当前时间的时间戳
     * */
    @JavascriptInterface
    fun getTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * 返回当前用户的userId
     */
    @JavascriptInterface
    fun receiveUserId(): Long {
        // Returns the same value as getUserId.
        return UserInfoManager.instance(context).userInfo.userId
    }

    @JavascriptInterface
    fun onBackPressed() {
        (context as Activity).runOnUiThread {
            // The page decides first. The callback gets the JSON-encoded return value, so
            // returning nothing ("null") or the number 1 goes back in WebView history, else falls
            // through to the Activity's own back handling. Returning 2, or any other value, does
            // nothing here.
            webManager.webView.evaluateJavascript("javascript:onBackPressed()") {
                if (it == null || it == "null" || it == "1") {
                    if (webManager.webView.canGoBack()) {
                        webManager.webView.goBack()
                    } else {
                        (context as Activity).onBackPressed()
                    }
                } else if (it == "2") {

                }
            }
        }
    }

    /**
     * Finishes the Activity directly, without the UI-thread hop the other methods use.
     */
    @JavascriptInterface
    fun closeThePage() {
        (context as Activity).finish()
    }

    /**
     * Shows the share dialog and reports each lifecycle step to the page as start, result, cancel
     * or error, together with the chosen platform.
     */
    @JavascriptInterface
    fun share(title: String, description: String, url: String, imgUrl: String) {
        (context as Activity).runOnUiThread {
            ShareDialog(context as Activity).show(
                title, url, description,
                UMImage(context as Activity, imgUrl)
                , object : UMShareListener {
                    override fun onCancel(share_media: SHARE_MEDIA?) {
                        shareCallBack("cancel", share_media!!)
                        Log.e("ShareUtile", "onCancel: $share_media")
                    }

                    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                        shareCallBack("error", share_media!!)
                        Log.e("ShareUtile", "showError: $share_media" + ",   " + throwable!!.message)
                    }

                    override fun onStart(share_media: SHARE_MEDIA?) {
                        shareCallBack("start", share_media!!)
                        Log.e("ShareUtile", "onStart: $share_media")

                    }

                    override fun onResult(share_media: SHARE_MEDIA?) {
                        shareCallBack("result", share_media!!)
                        Log.e("ShareUtile", "onResult: $share_media")

                    }
                }
            )
        }

    }


    private fun shareCallBack(state: String, share_media: SHARE_MEDIA) {
        // The state and the platform's string form are inserted into single-quoted literals
        // without escaping.
        val url: String = "javascript:shareCallBack('$state','$share_media')"
        Thread(Runnable {
            // post queues the evaluation on the WebView's UI thread, so it runs there whatever
            // thread the listener fires on.
            webManager.webView.post {
                webManager.webView.evaluateJavascript(url, null)
            }
        }).start()
    }

    /**
     * Same dialog as share but with no listener, so the page hears nothing back.
     */
    @JavascriptInterface
    fun htmlShare(titleName: String, url: String, description: String, umImage: String) {
        (context as Activity).runOnUiThread {
            ShareDialog(context as Activity).show(
                titleName, url, description,
                UMImage(context as Activity, umImage)
            )
        }
    }


    @JavascriptInterface//微信 好友
    fun htmlShareWx(titleName: String, url: String, description: String, umImage: String) {
        (context as Activity).runOnUiThread {
            // Shows the dialog, then immediately starts a share to WeChat friends.
            ShareDialog((context as Activity)).run {
                show(titleName, url, description, UMImage(context!!, umImage))
                onShare(SHARE_MEDIA.WEIXIN)
            }
        }
    }

    @JavascriptInterface//微信朋友圈
    fun htmlShareTimeLine(
        titleName: String,
        url: String,
        description: String,
        umImage: String
    ) {
        (context as Activity).runOnUiThread {
            // Same as htmlShareWx, but the target is WeChat Moments.
            ShareDialog((context as Activity)).run {
                show(titleName, url, description, UMImage(context!!, umImage))
                onShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        }

    }

}
