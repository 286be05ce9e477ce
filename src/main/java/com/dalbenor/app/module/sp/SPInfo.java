/*
 * Stores two app settings in the private SharedPreferences file sp_info: the first-launch flag and
 * the last shown splash advert id. Every accessor opens the preferences through sp(context), and
 * writes use apply, so they are saved asynchronously.
 */
package com.dalbenor.app.module.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地设置
 */
public final class SPInfo {
    private static final String FILE_NAME = "sp_info";
    /**
     * 首次启动（未同意隐私政策、未看引导页）时为 true
     */
    private static final String KEY_SET_UP_APP = "set_up_app";
    /**
     * 最近一次显示的启动广告 id
     */
    private static final String KEY_ADVERT_ID = "advert_id";

    private SPInfo() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSetUpApp(Context context) {
        // Defaults to true, so a fresh install reads as a first launch until setUpApp(context,
        // false) is stored.
        return sp(context).getBoolean(KEY_SET_UP_APP, true);
    }

    public static void setUpApp(Context context, boolean setUp) {
        sp(context).edit().putBoolean(KEY_SET_UP_APP, setUp).apply();
    }

    public static String getAdvertId(Context context) {
        return sp(context).getString(KEY_ADVERT_ID, null);
    }

    public static void setAdvertId(Context context, String advertId) {
        sp(context).edit().putString(KEY_ADVERT_ID, advertId).apply();
    }
}
