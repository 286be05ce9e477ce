/*
 * Shows the messages of one message type as a paged vertical list, titled from the MessageEntity
 * passed in the intent. The presenter fetches each page and reports it through messageData with a
 * load state, which drives the adapter's load-more footer. A long press opens a menu dialog that
 * holds the pressed entity, and its delete action calls the presenter and drops the matching row.
 * Pull-to-refresh and the @Subscribe handler both reset the presenter's pageIndex to 0 and request
 * again, and onNetComplete stops the refresh spinner.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.HomeMessegeEvent
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.presenter.my.MyMessageDetailsPresenter
import com.dalbenor.app.ui.adapter.MessageDetailsAdapter
import com.dalbenor.app.ui.dialog.MessageItemMenuDialog
import com.dalbenor.app.view.my.MyMessageDetailsView
import kotlinx.android.synthetic.main.activity_my_message_details.*
import org.greenrobot.eventbus.Subscribe

/**
 * 我的消息详情
 */
class MyMessageDetailsActivity:BaseNetActivity<MyMessageDetailsPresenter>() , MyMessageDetailsView,BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Built in initializationContentActivity, so the callbacks reach it through safe calls.
     */
    var adapter: MessageDetailsAdapter? = null
    var dialog:MessageItemMenuDialog<MessageDetailsEntity>?=null
    override fun iPresenter(): MyMessageDetailsPresenter {
        return MyMessageDetailsPresenter(this)
    }

    override fun messageData(data:ArrayList<MessageDetailsEntity>?,loadState:Int) {

        // The rows are cleared only when the presenter reports pageIndex 1, so that page replaces
        // the list and later pages append to it.
        if (presenter.pageIndex==1){
            adapter?.setNewData(ArrayList())
        }
        // 1: 加载完成, 2: 没有更多, 3: 加载失败
        when(loadState){
            1->{
                // data!! throws if the presenter sends null with state 1 or 2.
                adapter?.addData(data!!)
                adapter?.loadMoreComplete()
            }

            2->{
                adapter?.addData(data!!)
                adapter?.loadMoreEnd()
                // With fewer than 10 rows in all, for example 6, load-more is switched off
                // entirely after the end is reached.
                if (adapter!!.data.size < 10){
                    adapter?.setEnableLoadMore(false)
                }
            }

            3->{

                // On failure the existing rows stay in place and only the footer changes state.
                adapter?.loadMoreFail()
            }
        }


    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        val messageEntity = intent?.getParcelableExtra<MessageEntity>(MyMessageDetailsView.MESSAGE_ENTITY)
        statusBar.titleName = messageEntity?.messageTypeName

        message_list.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        message_list.isNestedScrollingEnabled = false
        dialog=MessageItemMenuDialog(this)
        adapter= MessageDetailsAdapter(this,intent.getParcelableExtra<MessageEntity>(MyMessageDetailsView.MESSAGE_ENTITY)!!,ArrayList())
        message_list.adapter=adapter
        //长按事件
        adapter?.longClickListener = BaseQuickAdapter.OnItemChildLongClickListener { adapter, view, position ->
            dialog?.showAsDropDown(view,resources.getString(R.string.delete), adapter.data[position] as MessageDetailsEntity)
            // Returning false leaves the long-press event unconsumed.
            false
        }

        dialog?.setOnMenuClickListener {
            // The delete request is sent first, then the row is removed locally, if still listed.
            // The row is located by the dialog entity's id, not by the long-pressed position.
            presenter.delMessage(dialog!!.data.id)
            var index = 0
            for (entity in adapter?.data!!) {
                if (entity.id == dialog!!.data.id) {
                    break
                }
                index++
            }
            if (index < adapter!!.data.size) {
                adapter?.remove(index)
            }
            dialog?.dismiss()
        }
        smart_refresh.setOnRefreshListener {
            // Refresh reuses the event handler, passing 0 as the event argument.
            onEvent(HomeMessegeEvent(0))
        }
        // Scrolling message_list to its end now calls onLoadMoreRequested.
        adapter!!.setOnLoadMoreListener(this,message_list)
    }

    override fun onLoadMoreRequested() {
        // Passes null; the paging position is held in the presenter's pageIndex.
        presenter.getMessageDetails(null)
    }

    @Subscribe
    fun  onEvent(event: HomeMessegeEvent){
        // Resets paging so the next result is treated as a fresh list.
        presenter.pageIndex = 0
        presenter.getMessageDetails(null)
    }
    override fun onNetComplete() {
        // Runs after a request finishes, whatever its result, and stops the pull-to-refresh
        // animation.
        smart_refresh.finishRefresh()
    }
    override fun initContentView(): Int {
        return R.layout.activity_my_message_details
    }


    override fun pageId(): Int {
        return 0
    }
    companion object{
        /**
         * entity 消息实体类
         */
        fun startActivity(context: Context, entity: MessageEntity){
            // Stores the entity under MESSAGE_ENTITY, the key initializationContentActivity reads
            // back.
            val intent = Intent(context,MyMessageDetailsActivity::class.java)
            intent.putExtra(MyMessageDetailsView.MESSAGE_ENTITY,entity)
            context.startActivity(intent)
        }
    }
}
