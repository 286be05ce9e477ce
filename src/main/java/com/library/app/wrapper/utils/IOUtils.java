/*
 * Closes a Closeable and swallows any Exception from close, for finally blocks where a close
 * failure must not hide an earlier error.
 */
package com.library.app.wrapper.utils;

import java.io.Closeable;

/**
 * 流的关闭
 */
public final class IOUtils {
    private IOUtils() {
    }

    /**
     * 关闭并忽略异常，null 时什么都不做
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
