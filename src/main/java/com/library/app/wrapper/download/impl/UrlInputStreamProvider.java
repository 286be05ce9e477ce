/*
 * Supplies a download stream from an HTTP URL with HttpURLConnection. openStream connects and
 * checks the status; onClear and onCancel disconnect the stored connection from the worker thread
 * or another thread.
 */
package com.library.app.wrapper.download.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HttpURLConnection 下载一个地址
 */
class UrlInputStreamProvider implements InputStreamProvider {
    private final String url;
    private volatile HttpURLConnection connection;
    private long contentLength = -1;

    UrlInputStreamProvider(String url) {
        this.url = url;
    }

    @Override
    public InputStream openStream() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect times out after 30 seconds and each read after 60 seconds.
        conn.setConnectTimeout(30_000);
        conn.setReadTimeout(60_000);
        // Stored before the blocking getResponseCode call, so onCancel can disconnect while the
        // request is waiting.
        connection = conn;
        int code = conn.getResponseCode();
        // Any status outside 200 to 299 fails with the code and message.
        if (code < 200 || code >= 300) {
            throw new IOException("请求失败，" + code + "，" + conn.getResponseMessage());
        }
        // getContentLengthLong gives -1 when the response states no length.
        contentLength = conn.getContentLengthLong();
        return conn.getInputStream();
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public void onClear() {
        HttpURLConnection conn = connection;
        connection = null;
        // Resetting the length and connection lets the same provider be opened again.
        contentLength = -1;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public boolean onCancel() {
        HttpURLConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.disconnect();
            // Returns true only when a connection was stored and has now been disconnected.
            return true;
        }
        return false;
    }
}
