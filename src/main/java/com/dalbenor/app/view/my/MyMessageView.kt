package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.MessageEntity

import java.util.ArrayList

/**
 * A screen contract that receives a non-null list of message entities and a separate completion
 * callback.
 */
interface MyMessageView : BaseIView {
    fun messageData(data: ArrayList<MessageEntity>)

    fun onNetComplete()
}
