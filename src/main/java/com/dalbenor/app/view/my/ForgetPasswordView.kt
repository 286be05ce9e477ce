package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

/**
 * A screen contract that returns the typed phone and code text on request and is told when the
 * next step completes.
 */
interface ForgetPasswordView : BaseIView {

    fun getPhoneText(): String
    fun getCodeText(): String
    fun onNextComplete()
}
