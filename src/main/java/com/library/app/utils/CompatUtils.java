/*
 * Works around the Android 8.0 orientation crash. needCheckTranslucentOrFloating and
 * isTranslucentOrFloating decide whether the case applies, and fixOrientation clears the requested
 * orientation through reflection. The methods share no state, so the caller chooses the order.
 */
package com.library.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * 系统版本兼容：Android 8.0 上透明或浮动窗口的页面设置屏幕方向会崩溃
 */
public final class CompatUtils {
    private CompatUtils() {
    }

    public static boolean needCheckTranslucentOrFloating() {
        // True only on API 26 exactly; Android 8.1 (API 27) returns false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            // Indexes 0 and 1 follow the order of the attribute array above; a missing attribute
            // counts as false.
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            // The TypedArray must be recycled, and finally does so even after the return value has
            // been computed.
            ta.recycle();
        }
    }

    /**
     * 把页面的屏幕方向改为不指定
     *
     * @return 是否改成功
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // Reads the private mActivityInfo field. Any reflection failure, such as an absent
            // field or denied access, ends in the catch and yields false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info == null) {
                return false;
            }
            // Changes the activity's ActivityInfo object in place, so no setter call is needed.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
