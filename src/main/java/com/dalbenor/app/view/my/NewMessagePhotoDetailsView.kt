package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity

import java.util.ArrayList

/**
 * A screen contract with a single callback that delivers a non-null list of message detail
 * entities.
 */
interface NewMessagePhotoDetailsView :BaseIView{
    fun messageData(data: ArrayList<MessageDetailsEntity>)

}
