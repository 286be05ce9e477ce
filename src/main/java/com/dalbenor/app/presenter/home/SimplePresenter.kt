/*
 * Binds a SimpleView to the base presenter, adding no behavior.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.home.SimpleView

class SimplePresenter(v: SimpleView) : BaseIPresenter<SimpleView>(v)
