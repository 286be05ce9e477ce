/*
 * A screen contract for message details, with a string key constant, a data callback that carries
 * a load state, and a completion callback.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity

import java.util.ArrayList

interface MyMessageDetailsView : BaseIView {

    companion object {
        val MESSAGE_ENTITY = "MESSAGE_ENTITY"
    }

    /**
     * data is nullable, so a call may carry only the loadState value.
     */
    fun messageData(data: ArrayList<MessageDetailsEntity>?, loadState: Int)

    fun onNetComplete()
}
