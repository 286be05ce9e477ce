/*
 * Shows the user's messages as a paged list with pull-to-refresh, and lets a long-press menu
 * delete a single message. Pull-to-refresh, the first automatic refresh and four bus events all
 * set the presenter's pageIndex to 0 and request messages, but only while the user is logged in.
 * Scrolling to the end fetches the next page without that reset. Results come back through
 * messageData, which fills the adapter and its empty view according to loadState. onDestroy clears
 * the presenter's static datas list.
 */
package com.dalbenor.app.ui.fragment.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetFragment
import com.dalbenor.app.event.HomeMessegeEvent
import com.dalbenor.app.event.MessageAlertAgreeEvent
import com.dalbenor.app.event.MsgLinkStatusChildrenEvent
import com.dalbenor.app.event.SignInEvent
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.response.NewMessageResponse
import com.dalbenor.app.presenter.my.NewMessagePresenter
import com.dalbenor.app.ui.adapter.NewMessageAdapter
import com.dalbenor.app.ui.common.widget.DefaultAdapterLoadMoreView2
import com.dalbenor.app.ui.dialog.MessageItemMenuDialog
import com.dalbenor.app.view.my.NewMessageView
import kotlinx.android.synthetic.main.fragment_new_message.*
import org.greenrobot.eventbus.Subscribe

class NewMessageFragment : BaseNetFragment<NewMessagePresenter>(), NewMessageView, BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        fun instance() = NewMessageFragment()
    }

    override fun pageId(): Int {
        return 0
    }

    override fun iPresenter(): NewMessagePresenter {
        // An anonymous subclass is built here, with an empty initPresenter override.
        return object : NewMessagePresenter(this@NewMessageFragment) {
            override fun initPresenter() {

            }
        }
    }

    var adapter: NewMessageAdapter? = null
    var dialog: MessageItemMenuDialog<NewMessageResponse.ListBean>? = null

    override fun initContentView(): Int {
        return R.layout.fragment_new_message
    }

    override fun initializationContentFragment(savedInstanceState: Bundle?) {
        message_list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        message_list.isNestedScrollingEnabled = false
        adapter = NewMessageAdapter(activity!!, mutableListOf())
        adapter!!.setLoadMoreView(DefaultAdapterLoadMoreView2(R.layout.layout_message_list_adapter_load_more))

        dialog = MessageItemMenuDialog(activity)

        message_list.adapter = adapter
        // Long-pressing a row's child view opens the dialog anchored to that view, with the delete
        // label and that row's bean as its data.
        adapter?.longClickListener = BaseQuickAdapter.OnItemChildLongClickListener { adapter, view, position ->
            dialog?.showAsDropDown(view, resources.getString(R.string.delete), adapter.data[position] as NewMessageResponse.ListBean)
            false
        }
        dialog?.setOnMenuClickListener {
            presenter.delMessage(dialog!!.data.id)
            // Position of the deleted message in the list
            var index = 0
            // The row is found by the dialog's message id rather than the long-pressed position,
            // and removed from the adapter, if still listed, right after delMessage is called.
            for (it1 in adapter!!.data) {
                if (it1.id == dialog!!.data.id) {
                    break
                }
                index++
            }
            // When no id matches, index ends equal to the size, so nothing is removed; for
            // example, with 3 rows and no match, index is 3.
            if (index < adapter!!.data.size) {
                adapter?.remove(index)
            }

            dialog?.dismiss()
        }
        smart_refresh.setEnableAutoLoadMore(false)
        smart_refresh.setOnRefreshListener {
            // The bus handler is called directly so a pull uses the same logged-in check and page
            // reset.
            onEvent(HomeMessegeEvent(0))
            // While logged out no request is sent, so the refresh indicator is finished here
            // instead of in messageData or onNetComplete.
            if (!UserManager.instance(activity!!).isLogin) {
                smart_refresh.finishRefresh()
            }
        }
        adapter!!.setOnLoadMoreListener(this, message_list)
        // Posting waits until the refresh layout has been laid out; the null check skips the
        // refresh when the view is no longer there.
        smart_refresh.post {
            if (smart_refresh != null) {
                smart_refresh.autoRefresh()
            }
        }

    }

    /**
     * All four subscribers do the same thing: if logged in, restart paging at 0 and fetch.
     */
    @Subscribe
    fun onEvent(event: MessageAlertAgreeEvent) {
        if(UserManager.instance(activity!!).isLogin){
            presenter.pageIndex = 0
            presenter.getMessage()
        }
    }

    @Subscribe
    fun onEvent(event: HomeMessegeEvent) {
        if(UserManager.instance(activity!!).isLogin) {
            presenter.pageIndex = 0
            presenter.getMessage()
        }
    }

    @Subscribe
    fun onEvent(event: SignInEvent) {
        if(UserManager.instance(activity!!).isLogin) {
            presenter.pageIndex = 0
            presenter.getMessage()
        }
    }

    @Subscribe
    fun onEvent(e: MsgLinkStatusChildrenEvent) {
        if(UserManager.instance(activity!!).isLogin) {
            presenter.pageIndex = 0
            presenter.getMessage()
        }
    }

    override fun messageData(data: NewMessageResponse.DataBean?, loadState: Int) {
        smart_refresh.finishRefresh()
        var adapter = message_list.adapter as NewMessageAdapter
        // The list is emptied only when pageIndex is 1, before the new rows are appended.
        if (presenter.pageIndex == 1) {
            adapter.setNewData(mutableListOf())
        }
        when (loadState) {
            1 -> {  //可以加载
                adapter.addData(data!!.list)
                adapter.loadMoreComplete()
            }
            // This is the last page: its rows are appended and load-more is ended, so no further
            // page is requested.
            2 -> {
                adapter.addData(data!!.list)
                adapter.loadMoreEnd()
            }
            3 -> {  //加载失败
                adapter.loadMoreFail()
            }
        }
        // The empty view is set only when pageIndex is 0: a failure image and text after state 3,
        // the no-data ones otherwise.
        if (presenter?.pageIndex == 0) {
            if (loadState == 3) {
                adapter.setEmptyImg(R.drawable.ic_data_load_fail)
                adapter.setEmptyText(R.string.load_failed)
            } else {
                adapter.setEmptyImg(R.drawable.ic_empty_data)
                adapter.setEmptyText(R.string.not_data)
            }

        }

    }

    override fun onLoadMoreRequested() {
        // pageIndex is not reset here, so the request continues from the presenter's current page.
        presenter.getMessage()
    }

    override fun onNetComplete() {
        // The null check guards against the view having been destroyed before the request
        // finished.
        if (smart_refresh != null) {
            smart_refresh.finishRefresh()
        }
    }

    override fun onDestroy() {
        // datas lives in the presenter's companion object, so it outlives this fragment unless it
        // is cleared here.
        NewMessagePresenter.datas.clear()
        super.onDestroy()
    }
}
