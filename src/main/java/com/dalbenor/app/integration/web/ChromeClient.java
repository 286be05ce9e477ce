/*
 * WebChromeClient tied to a WebManager. It forwards page load progress to the manager's
 * InteractiveWeb, which drives the title bar's progress. It also asks the user through a
 * TipsDialog before granting geolocation and writes page console output to Logcat. The title view
 * is read from the manager when the manager is given. A manager must be set before page callbacks
 * arrive, because those callbacks dereference it.
 */
package com.dalbenor.app.integration.web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbenor.app.ui.dialog.TipsDialog;

/**
 * Web页面处理客户端
 */
public class ChromeClient extends WebChromeClient {

    private WebManager webManager;
    private ViewGroup titleView;

    public ChromeClient() {

    }

    public ChromeClient(WebManager webManager) {
        this.webManager = webManager;
        titleView = webManager.getTitleView();
    }

    public WebManager getWebManager() {
        return webManager;
    }

    public void setWebManager(WebManager webManager) {
        this.webManager = webManager;
        // Keeps titleView in step with the manager; a null manager clears both.
        titleView = webManager != null ? webManager.getTitleView() : null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * 获取定位地址
     *
     * @param origin
     * @param callback
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        askLocation(webManager.getContext(), origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * 由用户决定是否允许该网页定位
     */
    public static void askLocation(Context context, String origin, GeolocationPermissions.Callback callback) {
        TipsDialog dialog = new TipsDialog(context);
        dialog.setContentText(origin + " 请求获取您的位置");
        // The final false tells WebView not to remember the answer, so the page is asked again on
        // later requests.
        dialog.setOkClickListener(v -> callback.invoke(origin, true, false));
        dialog.setCancleClickListener(v -> callback.invoke(origin, false, false));
        dialog.show();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The tag carries the level, e.g. WebConsole[ERROR], and the text ends with the source id
        // followed by the line number in brackets.
        Log.d("WebConsole[" + consoleMessage.messageLevel().name() + "]",
                consoleMessage.message() + "    " + consoleMessage.sourceId() +
                        "[" + consoleMessage.lineNumber() + "]");
        // Returning true marks the message as handled by the app.
        return true;
    }

    /**
     * 监听网页加载情况
     *
     * @param view
     * @param newProgress
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress 100 counts as finished. Any lower value updates the bar and keeps the title
        // view visible; for example, 40 sets the progress to 40.
        if (newProgress == 100) {
            htmlPageLoadingComplete();
        } else {
            htmlPageLoading(view, newProgress);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网页加载时
     *
     * @param view
     * @param newProgress
     */
    private void htmlPageLoading(WebView view, int newProgress) {
        webManager.getInteractiveWeb().htmlPageLoading(view, newProgress);
    }

    /**
     * 网页加载完毕时
     */
    protected void htmlPageLoadingComplete() {
        webManager.getInteractiveWeb().htmlPageLoadingComplete();
    }



}
