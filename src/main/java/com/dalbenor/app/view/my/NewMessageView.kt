package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.response.NewMessageResponse

/**
 * A screen contract that receives nullable message data with a type Int, plus a completion
 * callback.
 */
interface NewMessageView : BaseIView {
    fun messageData(data: NewMessageResponse.DataBean?, type:Int)

    fun onNetComplete()
}
