/*
 * Declares the Application lifecycle callbacks forwarded to a delegate, each receiving the
 * Application itself, plus a delayed-initialization hook and a base-context hook whose Context may
 * be null.
 */
package com.dalbenor.app.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
代理管理的生命周期
 */
interface ApplicationDelegate {
    fun onCreate(app: Application)
    /**
    延时初始化操作
     */
    fun onDelayInitialize(app: Application)
    fun onTerminate(app: Application)
    fun onLowMemory(app: Application)
    fun onTrimMemory(app: Application, level: Int)
    fun onConfigurationChanged(app: Application, newConfig: Configuration)
    fun attachBaseContext(app: Application, base: Context?)
}
