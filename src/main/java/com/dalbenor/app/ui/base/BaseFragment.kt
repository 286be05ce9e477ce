/*
 * Fragment counterpart of the base activity: an optional presenter is stored and initialised
 * through initPresenter and destroyed in onDestroy. EventBus registration is tied to the fragment
 * lifecycle when isEventBusEnabled returns true.
 */
package com.dalbenor.app.ui.base

import android.os.Bundle
import android.view.View

import com.library.app.appbase.fragment.BaseLazyFragment
import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.frame.mvp.core.IView

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<P: BasePresenter<out IView>>: BaseLazyFragment() {
    var presenter: P? = null
    private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration happens in onActivityCreated rather than onCreate, so events posted before
        // this point are not received.
        if (isEventBusEnabled()) EventBus.getDefault().register(this)
    }


    open fun isEventBusEnabled(): Boolean = false

    override fun findView(contentView: View?) {}

    override fun releaseView() {}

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
