/*
 * Holds process-wide setup switches: static flags record whether immersive status bars and a
 * custom font were turned on, and BaseLibraryActivity reads them when each page attaches or is
 * created. The init methods must run before any activity starts, or pages that have already
 * attached or been created skip that feature. Neither flag is ever set back to false.
 */
package com.library.app.appbase;

import android.content.Context;

import com.library.app.wrapper.utils.AppContext;
import com.tencent.bugly.crashreport.CrashReport;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Application 初始化帮助类
 */
public final class ApplicationHelper {
    /**
     * Plain static fields with no synchronization; they are private and only ever set to true
     * here, so an enabled feature cannot be turned off.
     */
    private static boolean immersiveEnabled = false;
    private static boolean customFontEnabled = false;

    private ApplicationHelper() {
    }

    /**
     * 开启沉浸式状态栏，页面按 ImmersiveConfig 设置状态栏
     */
    public static void initImmersive() {
        immersiveEnabled = true;
    }

    public static boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    /**
     * 设置全局字体
     * @param fontPath assets 中的字体路径，为 null 时使用系统默认字体
     */
    public static void initCustomFont(String fontPath) {
        CalligraphyConfig.Builder builder = new CalligraphyConfig.Builder();
        if (fontPath != null) {
            builder.setDefaultFontPath(fontPath);
        }
        // Installs the font interceptor into ViewPump globally. The flag set afterwards is what
        // makes each page wrap its base context.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(builder.build()))
                .build());
        customFontEnabled = true;
    }

    /**
     * @return 是否已 initCustomFont，页面据此用 ViewPump 包装 Context
     */
    public static boolean isCustomFontEnabled() {
        return customFontEnabled;
    }

    /**
     * 初始化 Bugly 崩溃上报
     */
    public static void initBuglyReport(Context context, String appId) {
        // The application context is passed instead of the given one, so an activity passed in
        // here is not kept by the crash reporter.
        CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
    }

    public static void attachBaseContext(Context base) {
        // A null base is ignored rather than handed to AppContext.
        if (base != null) {
            AppContext.init(base);
        }
    }
}
