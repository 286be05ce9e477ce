package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface PasswordPhoneChangeView : BaseIView {
    /**
     * The view exposes the typed password and code through getters for callers to read.
     */
    fun getPasswordText(): String
    fun getCodeText(): String
    fun completeChange()
}
