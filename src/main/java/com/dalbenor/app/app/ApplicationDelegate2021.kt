/*
 * Implements the delegate by configuring logging, immersive mode, fonts and default image loading
 * on create, crash reporting on delayed initialization, and passing the base context to
 * ApplicationHelper; the other callbacks do nothing.
 */
package com.dalbenor.app.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.library.app.appbase.ApplicationHelper
import com.library.app.image.loader.ext.ImageConfigurators
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.logger.SLogger
import com.dalbenor.app.R

/**
app入口管理
 */
class ApplicationDelegate2021 : ApplicationDelegate {
    override fun onCreate(app: Application) {
        // Logging is switched on unconditionally, with a fixed tag, before the other initializers
        // run.
        SLogger.setEnabled(true)
        SLogger.setTag("Retrofit2.0")
        ApplicationHelper.initImmersive()
        ApplicationHelper.initCustomFont(null)
        // Default image loads use the placeholder colour resource and a cross-fade drawable
        // transition.
        ImageLoaders.initDef(R.color.colorImagePlaceHolder, ImageConfigurators.drawableCrossFade())
    }

    override fun onDelayInitialize(app: Application) {
        ApplicationHelper.initBuglyReport(app,"BUGLY_APP_ID")
    }
    override fun onTerminate(app: Application) {

    }

    override fun onLowMemory(app: Application) {

    }

    override fun onTrimMemory(app: Application, level: Int) {

    }

    override fun onConfigurationChanged(app: Application, newConfig: Configuration) {

    }

    override fun attachBaseContext(app: Application, base: Context?) {
        // The nullable base context is forwarded unchanged.
        ApplicationHelper.attachBaseContext(base)
    }
}
