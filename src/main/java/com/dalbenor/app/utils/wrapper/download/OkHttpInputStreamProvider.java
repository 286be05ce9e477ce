/*
 * Opens a GET stream for one URL through a shared OkHttp client with a 512 MiB disk cache (1024 ×
 * 1024 × 512 bytes) in the app cache's "download" folder and five-minute connect and read
 * timeouts. openStream records the body length and hands the body stream to the caller;
 * getContentLength reports that length afterwards and -1 before a successful open or after
 * onClear. onCancel aborts the in-flight call, and onClear resets the per-open fields.
 */
package com.dalbenor.app.utils.wrapper.download;

import com.library.app.wrapper.download.impl.InputStreamProvider;
import com.library.app.wrapper.utils.AppContext;
import com.library.app.wrapper.utils.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpInputStreamProvider implements InputStreamProvider {

    // store responses
    private final static OkHttpClient client = new OkHttpClient.Builder()
            .cache(new Cache(
                    new File(AppContext.ctx().getCacheDir(), "download"),
                    1024 * 1024 * 512
            ))
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .build();

    private final String sourceUrl;
    private long contentLength = -1;
    private Response response;
    private Call call;

    public OkHttpInputStreamProvider(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public InputStream openStream() throws Exception {
        // The request's max-age lets a cached response up to 30 minutes old be served from the
        // disk cache instead of the network.
        call = client.newCall(
                new Request.Builder()
                        .get()
                        .cacheControl(new CacheControl.Builder()
                                .maxAge(30, TimeUnit.MINUTES)
                                .build()
                        )
                        .url(sourceUrl)
                        .build()
        );

        // Synchronous: blocks the calling thread until the response headers arrive or a timeout
        // fires.
        response = call.execute();

        if (response.isSuccessful()) {
            final ResponseBody body = response.body();
            if (body == null) {
                throw new NullPointerException("body is null");
            } else {
                final InputStream stream = body.byteStream();
                // OkHttp reports -1 here when the server gives no length.
                contentLength = body.contentLength();
                // Dropping the reference stops onClear and onCancel from closing the response,
                // which would also close the stream now owned by the caller.
                response = null; // 相当于transfer
                return stream;
            }
        } else {
            // On a non-2xx status the response stays stored, so a later onClear or onCancel closes
            // it; a 404 gives a message such as "请求失败，404，Not Found".
            throw new Exception("请求失败，" + response.code() + "，" + response.message());
        }
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public void onClear() {
        IOUtils.closeQuietly(response);
        contentLength = -1;
        response = null;
        call = null;
    }

    @Override
    public boolean onCancel() {
        if (response != null) {
            IOUtils.closeQuietly(response);
            response = null;
        }

        try {
            // Returns true only when this call actually cancels a live request; with no call, or
            // one already canceled, it returns false.
            if (call != null && !call.isCanceled()) {
                call.cancel();
                call = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
