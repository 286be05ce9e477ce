/*
 * A screen contract with a no-argument callback and a second callback that takes one Boolean for
 * cancellation.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface AboutWeView : BaseIView {

    fun netData()

    fun cancellation(cancellation: Boolean)
}
