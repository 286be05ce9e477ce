/*
 * A contract for a password-setting screen shared by the REGISTER and FORGET modes, with string
 * keys for passing the mode, an entity, a phone and a code.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.RegisterEntity

import java.io.Serializable

interface SetPasswordView : BaseIView {
    /**
     * SetMode is Serializable, so it can be carried as a serializable extra, for example under the
     * SETMODE key.
     */
    enum class SetMode : Serializable {
        REGISTER, FORGET
    }

    companion object {
        val SETMODE = "SETMODE"
        val ENTITY = "ENTITY"
        val PHONE: String = "PHONE"
        val CODE: String = "CODE"
    }


    /**
     * The implementer returns the typed password on request; the other two methods are completion
     * callbacks.
     */
    fun getPasswordText(): String
    fun onNextComplete(entity: RegisterEntity)
    fun onChangeCompelte()
}
