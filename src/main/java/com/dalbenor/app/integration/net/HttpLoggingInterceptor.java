/*
 * Logs each request and response passing through an OkHttp chain to a java.util.logging Logger
 * named by the tag. printLevel chooses how much is written, from nothing up to status lines,
 * headers and text bodies, and colorLevel is the Logger level every line uses. At the default NONE
 * the request passes straight through, untimed and unlogged.
 */
package com.dalbenor.app.integration.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 记录网络请求与响应的日志：打印级别决定记录多少，日志级别决定以哪一级写入 Logger
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /** 不打印 */
        NONE,
        /** 请求行与响应行 */
        BASIC,
        /** 再加上请求头与响应头 */
        HEADERS,
        /** 再加上文本内容 */
        BODY
    }

    /** 超过这个长度的内容不打印 */
    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    /**
     * volatile so that a setPrintLevel call from another thread is seen by the next request; a
     * null argument maps to NONE.
     */
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once so that one request is logged at a single level even if setPrintLevel runs
        // meanwhile.
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // The levels nest: BASIC writes only the two status lines, HEADERS adds headers, and BODY
        // adds both headers and bodies.
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean body = level == Level.BODY;

        log("--> " + request.method() + ' ' + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        if (body && requestBody != null) {
            // 只能写出一次的内容不读，以免请求发不出去
            if (isText(requestBody.contentType()) && !requestBody.isOneShot() && requestBody.contentLength() <= MAX_BODY) {
                // An unknown length, reported as -1, also passes the size test above, so such a
                // body is read in full.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log(buffer.readString(charset(requestBody.contentType())));
            } else {
                log("(" + requestBody.contentLength() + "-byte body omitted)");
            }
        }
        log("--> END " + request.method());

        // The timing covers only chain.proceed, not the request logging above it.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            // Rethrown after logging, so the caller sees the same failure.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (body && responseBody != null) {
            // The response side checks no length: peekBody copies at most MAX_BODY bytes, so a
            // longer text body appears cut at 64 KiB.
            if (isText(responseBody.contentType())) {
                // peekBody 复制一份内容，不影响后面的解析
                log(response.peekBody(MAX_BODY).string());
            } else {
                log("(" + responseBody.contentLength() + "-byte body omitted)");
            }
        }
        log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Example: application/json; charset=utf-8 has subtype json and counts as text, image/png does
     * not, and a missing type counts as non-text.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }

    /**
     * Falls back to UTF-8 when the type is null or names no charset.
     */
    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
