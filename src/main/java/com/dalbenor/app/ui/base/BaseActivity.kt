/*
 * Base activity that fixes status and navigation bar styling and turns screen adaption on unless
 * the activity opts out. It also ties an optional presenter and EventBus registration to the
 * activity lifecycle. A subclass hands its presenter to initPresenter, which stores and
 * initialises it; onDestroy destroys the presenter before the superclass teardown and unregisters
 * from EventBus afterwards.
 */
package com.dalbenor.app.ui.base

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.library.app.appbase.activity.BaseLibraryActivity
import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.frame.mvp.core.IView
import com.library.app.utils.thirdparty.bars.ImmersiveConfig
import com.library.app.utils.thirdparty.size.ScreenAdaptionHelper
import com.dalbenor.app.R

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<P: BasePresenter<out IView>?>: BaseLibraryActivity() {
    /**
     * Assigned only through initPresenter, so it is null until then, and it is not cleared after
     * destroy.
     */
    var presenter: P? = null
    private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is undone in onDestroy, so isEventBusEnabled must give the same answer
        // at both times or registration and unregistration fall out of step.
        if (isEventBusEnabled()) EventBus.getDefault().register(this)
    }

    open fun isEventBusEnabled(): Boolean = false

    override fun onBuildImmersiveConfig(config: ImmersiveConfig) {
        super.onBuildImmersiveConfig(config)
        config.setStatusBarColor(Color.TRANSPARENT)
        config.setDrawUnderStatusBar(false)
        config.setStatusBarTextColorDark(true)
        config.setNavigationBarColor(ContextCompat.getColor(this, R.color.almostTransparent))
        config.setNavigationBarIconDark(true)
    }

    override fun findView(contentView: View?) {}

    override fun releaseView() {}

    override fun enableScreenAdaption(resources: Resources?): Boolean {
        return !ScreenAdaptionHelper.isCancelAdapt(this)
    }

    /**
     * Each call runs init on the new presenter and replaces the stored reference without
     * destroying any previous presenter.
     */
    fun initPresenter(presenter: P?) {
        this.presenter = presenter
        presenter?.init()
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
        if (isEventBusEnabled()) EventBus.getDefault().unregister(this)
    }
}
