/*
 * A screen contract with two callbacks, onEvent and onFinish, neither of which takes arguments.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface CancleAccountView : BaseIView {

    fun onEvent()
    fun onFinish()
}
