package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.HomeMessegeEvent
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.presenter.my.MyMessagePresenter
import com.dalbenor.app.ui.adapter.MessageAdapter
import com.dalbenor.app.view.my.MyMessageView
import org.greenrobot.eventbus.EventBus

/**
 * Describe: 消息中心
 */
@Deprecated("3.0.2及以上版本废弃")
class MyMessageActivity : BaseNetActivity<MyMessagePresenter>(), MyMessageView {
    /**
     * Each delivery builds a new adapter that replaces the previous list.
     */
    override fun messageData(data: ArrayList<MessageEntity>) {
        val adapter = MessageAdapter(this, data)
        findViewById<RecyclerView>(R.id.message_list).adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without an adapter the message data never arrived, so no count event is posted.
        if (findViewById<RecyclerView>(R.id.message_list).adapter == null) return
        val adapter = findViewById<RecyclerView>(R.id.message_list).adapter as MessageAdapter
        if (adapter.data === null) {
            return
        }
        var number = 0
        for (index in 0 until adapter.data.size) {
            val adapter = findViewById<RecyclerView>(R.id.message_list).adapter as MessageAdapter
            // A null unread count adds 0.
            number += adapter.data[index].getUnreadMessageCount()?:0
        }
        // Posts the summed unread total, e.g. counts 2, null and 3 post 5.
        EventBus.getDefault().post(HomeMessegeEvent(number))
    }

    override fun iPresenter(): MyMessagePresenter = MyMessagePresenter(this)

    override fun pageId(): Int = 0

    override fun onNetComplete() {
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // statusBar is asserted non-null, so it must exist before this method runs.
        statusBar!!.setTitleName(R.string.my_massage)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.message_list).layoutManager = layoutManager
    }

    override fun initContentView(): Int = R.layout.activity_my_message

    companion object {
        /**
         * 启动当前页面
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, MyMessageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
