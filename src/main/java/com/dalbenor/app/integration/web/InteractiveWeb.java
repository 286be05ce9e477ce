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
     * 在网页加载完成之后需要执行该代码<br>
     * html定义跟函数方法 { window.bridge.htmlPageLoadingComplete(); }
     */
    @JavascriptInterface
    public void htmlPageLoadingComplete() {
        ((WebTitleManager)tWebManager.getWebTitleManager()).setProgressBarVisible(View.GONE);
    }

    public void htmlPageLoading(WebView webView, int newProgress) {
        ((WebTitleManager)tWebManager.getWebTitleManager()).setProgress(newProgress);
    }

}
