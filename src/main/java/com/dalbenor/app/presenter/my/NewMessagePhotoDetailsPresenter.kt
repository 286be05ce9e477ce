/*
 * Hands the view the list held in NewMessagePresenter's companion datas, whatever that shared list
 * contains when getMessageDetails runs.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.NewMessagePhotoDetailsView

class NewMessagePhotoDetailsPresenter : BaseIPresenter<NewMessagePhotoDetailsView> {

    var v: NewMessagePhotoDetailsView

    constructor(v: NewMessagePhotoDetailsView) : super(v) {
        this.v = v
    }

    fun getMessageDetails() {
        this.v.messageData(NewMessagePresenter.datas)
    }
}
