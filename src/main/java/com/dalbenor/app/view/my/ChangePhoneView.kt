/*
 * A screen contract that returns the typed phone and code text on request and is told when the
 * change completes.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface ChangePhoneView : BaseIView {
    fun getPhoneText(): String
    fun getCodeText(): String
    fun completeChange()
}
