/*
 * Lets the WebView load http and https links itself by returning false. For any other scheme it
 * starts an ACTION_VIEW Intent and returns true, so the WebView stays on its page. The scheme
 * check ignores case.
 */
package com.dalbenor.app.integration.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页的跳转处理：http、https 在当前页面中打开，其他协议（tel:、weixin:// 等）交给能处理它的应用
 */
public class WebClient extends WebViewClient {
    private final Context context;

    public WebClient(Context context, WebManager webManager) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // With no app for the scheme, the exception is only printed and the link still counts
            // as handled.
            e.printStackTrace();
        }
        return true;
    }
}
