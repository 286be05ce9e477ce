package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

/**
 * A screen contract that returns the typed phone and code text on request.
 */
interface RegisterView : BaseIView {
    fun getPhoneText(): String
    fun getCodeText(): String
}
