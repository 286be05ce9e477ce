/*
 * Shows the user's messages in a vertical list with pull-to-refresh. A pull, a HomeMessegeEvent,
 * or a sign-in with a logged-in user makes the presenter fetch messages. The presenter passes the
 * results to messageData and calls onNetComplete, which stops the refresh spinner.
 */
package com.dalbenor.app.ui.fragment.home

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetFragment
import com.dalbenor.app.event.HomeMessegeEvent
import com.dalbenor.app.event.SignInEvent
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.presenter.my.MyMessagePresenter
import com.dalbenor.app.ui.adapter.MessageAdapter
import com.dalbenor.app.view.my.MyMessageView

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

@Deprecated(message = "version7废弃")
class MessageFragment : BaseNetFragment<MyMessagePresenter>(), MyMessageView {


    override fun pageId(): Int = 0

    /**
     * Each result gets a fresh adapter, so the list shows only the latest data. If the layout has
     * no list, the data is dropped.
     */
    override fun messageData(data: ArrayList<MessageEntity>) {
        if (view!!.findViewById<RecyclerView>(R.id.message_list) == null) {
            return
        }
        view!!.findViewById<RecyclerView>(R.id.message_list).adapter = MessageAdapter(activity!!, data)
    }

    override fun iPresenter(): MyMessagePresenter {
        return MyMessagePresenter(this)
    }

    /**
     * The layout manager must be set before an adapter arrives, or the RecyclerView lays out no
     * items.
     */
    override fun initializationContentFragment(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.message_list).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            presenter.getMessage()
        }
    }


    /**
     * Both lifecycle overrides only call super and add no behaviour.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }


    @Subscribe
    fun onEvent(event: HomeMessegeEvent) {
        presenter.getMessage()
    }

    /**
     * Sign-in events are also posted when no user is logged in, so the fetch is skipped in that
     * case.
     */
    @Subscribe
    fun onEvent(event: SignInEvent) {
        if (UserManager.instance(activity!!).isLogin) {
            presenter.getMessage()
        }
    }

    /**
     * Stops the refresh spinner that a pull-down started.
     */
    override fun onNetComplete() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
    }

    override fun initContentView(): Int = R.layout.fragment_message
}
