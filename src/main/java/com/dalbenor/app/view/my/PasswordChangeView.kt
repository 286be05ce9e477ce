package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface PasswordChangeView : BaseIView {
    /**
     * changeComplete carries no data; it is only a signal.
     */
    fun changeComplete()
}
