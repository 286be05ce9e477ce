/*
 * Loads the user's message list for the main message screen, ten per request, and deletes single
 * messages. getMessage disposes any earlier request through the stored Disposable before asking
 * for page pageIndex + 1, so an older reply is dropped; free disposes it too. On a 200 reply
 * pageIndex advances, a missing data object or list is replaced by an empty one, and the page
 * count is derived from count. The view then gets 1 for more pages, 2 for the last page or 3 for a
 * failure.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.module.bean.response.DelMessageFormResponse
import com.dalbenor.app.module.bean.response.NewMessageResponse
import com.dalbenor.app.view.my.NewMessageView

import io.reactivex.disposables.Disposable

/**
 * 消息主界面 列表
 * */
open class NewMessagePresenter : BaseIPresenter<NewMessageView> {

    var v: NewMessageView

    /**
     * Pages loaded so far. It only advances on a successful reply, so after a failure the next
     * call asks for the same page.
     */
    var pageIndex = 0

    /**
     * Subscription of the request in flight, disposed before each new request and in free.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * Shared by all instances and read by NewMessagePhotoDetailsPresenter.
         */
        var datas = ArrayList<MessageDetailsEntity>()
    }

    constructor(v: NewMessageView) : super(v) {
        this.v = v
    }

    override fun initPresenter() {
        // Fetches only when logged in, because the request uses the cached user id.
        if (UserManager.instance(activity!!).isLogin) {
            getMessage()
        }
    }

    fun getMessage() {
        // Cancels the previous request so its reply cannot arrive after a newer one.
        dispose(disposable)
        netControl(NetApi.basicApi.getMessageForm(
                UserInfoManager.instance(activity).userInfo.userId,
                pageIndex + 1,
                10),
                object : BaseNetCallBack<NewMessageResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Kept so the next getMessage or free can cancel this request.
                        disposable = d
                    }

                    override fun onResponse(response: NewMessageResponse?) {
                        if (response != null && response.code == 200) {
                            pageIndex++
                            if (response.data == null) {
                                // A missing data object is replaced with an empty one so the page
                                // fields below can be set.
                                response.data = NewMessageResponse.DataBean()
                            }
                            // Ceiling division of count by 10: count 25 gives 3 pages, 20 gives 2
                            // and 0 gives 0.
                            response.data.pages = if ((response.data.count %
                                            10 == 0)) response.data.count / 10
                            else response.data.count / 10 + 1
                            response.data.page = pageIndex
                            if (response.data.list == null) {
                                response.data.list = ArrayList<NewMessageResponse.ListBean>()
                            }
                            // With count 0, pages is 0 and pageIndex is 1, so the reply is
                            // reported as the last page with status 2.
                            if (pageIndex < response.data.pages) {
                                v.messageData(response.data, 1)
                            } else {
                                v.messageData(response.data, 2)
                            }
                        } else {
                            v.messageData(null, 3)
                            showToast(response?.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // pageIndex is left alone because it only advances on success.
                        v.messageData(null, 3)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        iView.onNetComplete()
                    }
                })
    }

    //删除消息
    fun delMessage(id: Int) {
        netControl(NetApi.basicApi.delMessageForm(id),
                object : BaseNetCallBack<DelMessageFormResponse>() {
                    override fun onResponse(response: DelMessageFormResponse?) {
                        // Nothing is done on success; only a failure shows the server message.
                        if (response == null || response.code != 200) showToast(response?.msg)
                    }
                })
    }

    override fun free() {
        // Cancels any pending request before the base class frees its resources.
        dispose(disposable)
        super.free()
    }
}
