package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

/**
 * A screen contract that returns the typed phone and password on request and is notified when
 * login completes.
 */
interface LoginView : BaseIView {
    fun getPhoneText(): String
    fun getPasswordText(): String
    fun loginComplete()

}
