/*
 * Lists update records. In the content setup, the adapter starts empty, and onNet later fills it
 * with what the presenter loads. Tapping an entry opens UpdateDetailsActivity. The body text for
 * that screen comes from the cached UpdateHistoryResponse in LocalPersistence, looked up at the
 * tapped position, so that cache must be in the same order as the list.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.integration.net.LocalPersistence
import com.dalbenor.app.module.bean.response.UpdateHistoryResponse
import com.dalbenor.app.presenter.my.UpdateRecordPresenter
import com.dalbenor.app.ui.adapter.UpdateRecordAdapter
import com.dalbenor.app.view.my.UpdateRecordView

import kotlinx.android.synthetic.main.activity_update_record.*

/**
 * 更新记录
 */
class UpdateRecordActivity : BaseNetActivity<UpdateRecordPresenter>(),UpdateRecordView{
    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        statusBar.setTitleName(R.string.update_record)
        // The adapter must exist before onNet can call setNewData on it.
        updateRecordAdapter = UpdateRecordAdapter(ArrayList(),this)
        // In the click handler below, the position indexes versionsExplain in the cached response,
        // not the adapter's items.
        up_list.adapter = updateRecordAdapter
        (up_list.adapter as UpdateRecordAdapter).setOnItemClickListener { adapter, view, position ->
            UpdateDetailsActivity.startActivity(this@UpdateRecordActivity,LocalPersistence.getInstance().getResponse(UpdateHistoryResponse::class.java ).versionsExplain[position].body)
        }
        up_list.layoutManager = LinearLayoutManager(this@UpdateRecordActivity,RecyclerView.VERTICAL,false)
    }

    override fun onNet(vdata: List<UpdateHistoryResponse.VersionsExplainBean>) {
        // setNewData replaces the shown list instead of appending to it.
        updateRecordAdapter.setNewData(vdata)
    }

    override fun iPresenter(): UpdateRecordPresenter? = UpdateRecordPresenter(this)


    // If this is read before initializationContentActivity sets it, it throws
    // UninitializedPropertyAccessException.
    lateinit var updateRecordAdapter:UpdateRecordAdapter
    override fun initContentView(): Int = R.layout.activity_update_record

    override fun pageId(): Int {
       return 0
    }

    companion object{
        fun startActivity(context:Context){
            val intent = Intent(context,UpdateRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
