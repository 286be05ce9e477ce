/*
 * Returns the metrics of the default display reported by an activity's window manager, in a newly
 * allocated object.
 */
package com.library.app.utils.adaption.bounds;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * 页面所在窗口的显示信息（widthPixels、heightPixels、density 等）
     */
    public static DisplayMetrics getActivityScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place, so each call returns a fresh instance.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
