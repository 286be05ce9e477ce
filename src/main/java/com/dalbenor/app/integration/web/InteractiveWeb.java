/*
 * JavaScript bridge object that pages reach as window.bridge, matching NAME. Pages call
 * htmlPageLoadingComplete to hide the title bar's progress bar. ChromeClient calls htmlPageLoading
 * from Java with the load progress.
 */
package com.dalbenor.app.integration.web;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * js交互类，定义html中bridge 可引用的函数
 */
public class InteractiveWeb {
    public static final String NAME = "bridge";
    private WebManager tWebManager;

    public InteractiveWeb(WebManager webManager) {
        tWebManager = webManager;
    }

    public InteractiveWeb() {

    }

    /**
     * WebManager 注册桥时把自己交给它，无参构造的桥由此拿到页面的 WebManager
     */
    void setWebManager(WebManager webManager) {
        tWebManager = webManager;
    }

    protected WebManager getWebManager() {
        return tWebManager;
    }

    /**
     * 在网页加载完成之后需要执行该代码<br>
     * html定义跟函数方法 { window.bridge.htmlPageLoadingComplete(); }
     */
    @JavascriptInterface
    public void htmlPageLoadingComplete() {
        // 桥的方法在 JavaBridge 线程调用，改动视图要回到 WebView 的线程
        tWebManager.getWebView().post(() -> ((WebTitleManager)tWebManager.getWebTitleManager()).setProgressBarVisible(View.GONE));
    }

    public void htmlPageLoading(WebView webView, int newProgress) {
        ((WebTitleManager)tWebManager.getWebTitleManager()).setProgress(newProgress);
    }

}
