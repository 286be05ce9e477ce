package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

/**
 * A screen contract with one callback that takes no arguments and signals that an update has
 * finished.
 */
interface MyInfoView : BaseIView {
    fun updateComplete()
}
