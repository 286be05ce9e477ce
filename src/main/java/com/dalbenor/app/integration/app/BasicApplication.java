/*
 * Forwards each overridden Application lifecycle callback to an ApplicationDelegate2021 instance
 * after the framework's own handling, and publishes itself through a static context in onCreate.
 * Privacy-sensitive SDK setup is split out: onCreate runs it only when SPInfo.isSetUpApp reports
 * false, and otherwise it waits until something calls initSensitiveSdksAfterPrivacyPolicyAgreed. A
 * per-instance flag lets that method run its body once per process.
 */
package com.dalbenor.app.integration.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dalbenor.app.app.ApplicationDelegate;
import com.dalbenor.app.app.ApplicationDelegate2021;
import com.dalbenor.app.module.sp.SPInfo;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用的 Application：生命周期交给 ApplicationDelegate2021，
 * 涉及隐私的 SDK 在用户同意隐私政策之后才初始化
 */
public class BasicApplication extends Application {
    /**
     * Set in onCreate, so getContext returns null before that point, for example while
     * attachBaseContext runs.
     */
    private static Context context;
    private final ApplicationDelegate delegate = new ApplicationDelegate2021();
    private boolean sensitiveSdksInitialized = false;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        delegate.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        delegate.onCreate(this);
        // Consent was given on an earlier launch: the flag is cleared once the dialog is agreed to.
        if (!SPInfo.isSetUpApp(this)) {
            initSensitiveSdksAfterPrivacyPolicyAgreed();
        }
    }

    /**
     * 用户同意隐私政策后初始化涉及隐私的 SDK（崩溃上报、推送、统计），只做一次
     */
    public void initSensitiveSdksAfterPrivacyPolicyAgreed() {
        // The flag is set before the SDK calls, so a second call returns at once even if one of
        // those calls threw.
        if (sensitiveSdksInitialized) return;
        sensitiveSdksInitialized = true;
        delegate.onDelayInitialize(this);
        UMConfigure.init(this, "UMENG_APPKEY", "official", UMConfigure.DEVICE_TYPE_PHONE, "");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(this, newConfig);
    }
}
