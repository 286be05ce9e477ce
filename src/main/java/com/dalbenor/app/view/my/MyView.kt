package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.user.UserEntity

/**
 * A screen contract that is given either a UserEntity through landed or, with no data, a call to
 * unknown.
 */
interface MyView : BaseIView {
    fun landed(mUser: UserEntity)
    fun unknown()
}
