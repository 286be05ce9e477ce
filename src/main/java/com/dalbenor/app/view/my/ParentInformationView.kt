package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface ParentInformationView : BaseIView {
    /**
     * onEvent receives a url String; onComplete carries no data.
     */
    fun onEvent(url: String)
    fun onComplete()

}
