/*
 * Adjusts an Activity's window for a transparent status bar and dark status icons, and reports the
 * status bar height for padding content that lies beneath it. Both window methods OR their flags
 * into the current system UI visibility, so calling one does not undo the other.
 */
package com.dalbenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.library.app.utils.ResUtils;
import com.library.app.utils.adaption.bounds.ViewLocationUtils;

/**
 * 状态栏：透明、浅色模式（深色图标）和高度
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏图标和文字改为深色，用于浅色背景
     */
    public static void setStatusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏高度（像素），系统没有给出时按 24dp 计算
     */
    public static int getStatusBarHeight(Context context) {
        int height = ViewLocationUtils.getStatusBarHeight(context);
        return height > 0 ? height : ResUtils.dp2px(context, 24);
    }
}
