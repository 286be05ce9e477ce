/*
 * Shows a short toast from a message and an optional throwable, from any thread. Callers either
 * call show(String) or chain create, error and show; off the main thread, show posts the toast to
 * the main looper.
 */
package com.library.app.wrapper.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.app.wrapper.utils.AppContext;

/**
 * 用应用 Context 显示 Toast，可在任意线程调用
 */
public class Toaster {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String message;
    private Throwable error;

    private Toaster(String message) {
        this.message = message;
    }

    public static Toaster create(String message) {
        return new Toaster(message);
    }

    public static void show(String message) {
        create(message).show();
    }

    /**
     * 显示时在消息后面附上错误的信息
     */
    public Toaster error(Throwable error) {
        this.error = error;
        return this;
    }

    public void show() {
        String text = message;
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            // Message "Save failed" with error message "disk full" gives "Save failed", a
            // full-width colon, then "disk full". An empty message shows only the error's message,
            // and an error without a message adds nothing.
            text = TextUtils.isEmpty(text) ? error.getMessage() : text + "：" + error.getMessage();
        }
        final String finalText = text;
        Runnable showing = () -> Toast.makeText(AppContext.ctx(), finalText, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            mainHandler.post(showing);
        }
    }
}
