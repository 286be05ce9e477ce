package com.dalbenor.app.integration.web;

import android.util.Log;
import android.webkit.DownloadListener;

import com.dalbenor.app.utils.ApkDownloadHelper;

/**
 * 处理webView中下载请求的类
 */
public class WebDownLoadManager<T extends BaseWebTitleManager> implements DownloadListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 提供Web页面的交互
     * {@link WebManager}
     */
    private final WebManager<T> tWebManager;

    public WebDownLoadManager(WebManager<T> webTitleManager) {
        tWebManager = webTitleManager;
    }

    /**
     * Notify the host application that a file should be downloaded
     *
     * @param url                The full url to the content that should be downloaded
     * @param userAgent          the user agent to be used for the download
     * @param contentDisposition Content-disposition http header, if present.
     * @param mimetype           The mimetype of the content reported by the server
     * @param contentLength      The file size reported by the server 内容的长度（这是从内容长度头收到的http ）
     */
    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
        Log.d(TAG, "DownloadListener-->url = " + url);
        Log.d(TAG, "isDownload-->" + WebManager.isDownload);
        System.out.println("文件大小  " + contentLength);
        // 直接下载
        ApkDownloadHelper.start(tWebManager.getContext(),url, contentLength);

    }
}
