/*
 * Loads a paged list of message details, ten per page, and tells the view whether more pages
 * follow. pageIndex is shared state: getMessageDetails raises it before each request, and every
 * failure path lowers it again so the next call asks for the same page. initPresenter triggers the
 * first load, and later calls load the next page. The status passed to messageData is 1 for more
 * pages, 2 for the last page or 3 for a failure with a null list.
 */
package com.dalbenor.app.presenter.my

import android.app.Activity

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.module.bean.response.DelMessageFormResponse
import com.dalbenor.app.module.bean.response.MessageDetailsResponse
import com.dalbenor.app.view.my.MyMessageDetailsView

class MyMessageDetailsPresenter : BaseIPresenter<MyMessageDetailsView> {

    var v: MyMessageDetailsView

    /**
     * Number of the last page requested, counted from 1. A value of 0 means nothing has been
     * requested yet.
     */
    var pageIndex = 0

    constructor(v: MyMessageDetailsView) : super(v) {
        this.v = v
    }

    override fun initPresenter() {
        getMessageDetails(activity)
    }

    /**
     * code 1 还有下一页 2 已是最后一页 3 加载失败
     * */
    fun getMessageDetails(activity: Activity?) {
        // Raised before the request, so the first call asks for page 1.
        pageIndex++
        val entity: MessageEntity? = this.activity.intent
                .getParcelableExtra(MyMessageDetailsView.MESSAGE_ENTITY)
        netControl(NetApi.basicApi.getMessageDetails(
                "1",
                pageIndex,
                10),
                object : BaseNetCallBack<MessageDetailsResponse>() {
                    override fun onResponse(response: MessageDetailsResponse?) {
                        if (response != null && response.code == 200 ) {
                            // For example, with 3 pages, pages 1 and 2 report status 1 and page 3
                            // reports status 2.
                            if (pageIndex < response.data.pages) {
                                v.messageData(response.data.list as ArrayList<MessageDetailsEntity>, 1)
                            } else {
                                v.messageData(response.data.list as ArrayList<MessageDetailsEntity>, 2)
                            }
                        } else {
                            v.messageData(null, 3)
                            // Rolled back so a retry asks for the same page. A failed page 2
                            // leaves pageIndex at 1.
                            pageIndex--
                            showToast(response?.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        v.messageData(null, 3)
                        // Same rollback for transport errors, keeping pageIndex equal to the last
                        // page that loaded.
                        pageIndex--
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Tells the view the request has finished, after the base class's
                        // completion handling.
                        iView.onNetComplete()
                    }
                }, activity)
    }

    //删除消息
    fun delMessage(id: Int) {
        netControl(NetApi.basicApi.delMessageForm(id),
                object : BaseNetCallBack<DelMessageFormResponse>() {
                    override fun onResponse(response: DelMessageFormResponse?) {
                        // On success nothing happens here; only a failure shows the server
                        // message.
                        if (response != null && response.code == 200) {

                        } else showToast(response?.msg)
                    }
                })
    }
}
