/*
 * Static logging facade that forwards to android.util.Log with one shared tag and drops every
 * message while disabled, which is the default.
 */
package com.library.app.logger;

import android.util.Log;

/**
 * 简单日志工具：统一的开关和标签
 */
public final class SLogger {
    private static boolean enabled = false;
    private static String tag = "SLogger";

    private SLogger() {
    }

    public static void setEnabled(boolean enabled) {
        SLogger.enabled = enabled;
    }

    public static void setTag(String tag) {
        SLogger.tag = tag;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
