/*
 * Holds status and navigation bar colors, icon contrast and a draw-under-status-bar flag, and
 * writes them onto an activity's window in one call. The setters only change fields; nothing
 * touches the window until apply, which clears translucent flags, sets bar colors, toggles the
 * layout-fullscreen flags and sets icon appearance.
 */
package com.library.app.utils.thirdparty.bars;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 沉浸式状态栏与导航栏的设置，页面在 onBuildImmersiveConfig 中修改，ApplicationHelper.initImmersive 开启后生效
 */
public class ImmersiveConfig {
    /**
     * Defaults: a transparent status bar with light text, a black navigation bar with light icons,
     * and layout kept below the status bar.
     */
    private int statusBarColor = Color.TRANSPARENT;
    private boolean statusBarTextColorDark = false;
    private int navigationBarColor = Color.BLACK;
    private boolean navigationBarIconDark = false;
    private boolean drawUnderStatusBar = false;

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * @param dark 状态栏文字是否为深色
     */
    public void setStatusBarTextColorDark(boolean dark) {
        this.statusBarTextColorDark = dark;
    }

    public void setNavigationBarColor(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public void setNavigationBarIconDark(boolean dark) {
        this.navigationBarIconDark = dark;
    }

    /**
     * @param drawUnderStatusBar 布局是否延伸到状态栏下面（页面需自己让出状态栏高度）
     */
    public void setDrawUnderStatusBar(boolean drawUnderStatusBar) {
        this.drawUnderStatusBar = drawUnderStatusBar;
    }

    public boolean getDrawUnderStatusBar() {
        return drawUnderStatusBar;
    }

    /**
     * 把设置应用到页面的窗口上
     */
    public void apply(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flags would override the explicit bar colors set below, so they are
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Required for the bar colors set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decorView.getSystemUiVisibility();
        // Only the two layout flags are added or removed; other bits already in the visibility are
        // kept.
        decorView.setSystemUiVisibility(drawUnderStatusBar ? visibility | layoutFlags : visibility & ~layoutFlags);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        // Light status bars means dark icons and text, so the dark-text flag is passed straight
        // through.
        controller.setAppearanceLightStatusBars(statusBarTextColorDark);
        // Likewise, a light navigation bar appearance means dark navigation icons.
        controller.setAppearanceLightNavigationBars(navigationBarIconDark);
    }
}
