/*
 * Shows short toasts through one shared static Toast, cancelling the previous one before showing
 * the next.
 */
package com.dalbenor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtile {
    private static Toast toast;

    /**
     * 显示一条短提示；新的提示替换还在显示的上一条。上下文或内容为空时不显示
     */
    public static void showText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        if (toast != null) toast.cancel();
        // The application context is used so the stored static Toast does not hold on to an
        // Activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
