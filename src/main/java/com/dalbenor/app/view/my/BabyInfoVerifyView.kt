/*
 * A screen contract with separate failure callbacks for info, birthday and image saves, plus one
 * completion callback.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface BabyInfoVerifyView : BaseIView {
    fun saveInfoFail()
    fun saveBirthdayFail()
    fun saveComplete()
    fun saveImgFail()
}
