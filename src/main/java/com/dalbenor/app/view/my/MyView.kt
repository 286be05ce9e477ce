package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.user.UserEntity

interface MyView : BaseIView {
    /**
     * mUser is nullable, so landed must handle a null user.
     */
    fun landed(mUser: UserEntity?)
    fun unknown()
}
