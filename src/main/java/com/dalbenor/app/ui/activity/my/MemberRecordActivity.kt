/*
 * Shows the signed-in user's membership history as two vertical lists: current memberships and
 * expired ones. initializationContentActivity builds one MemberRecordAdapter per list, each in its
 * own Mode and starting empty. The presenter from iPresenter then delivers each half through
 * OnEventCur and OnEventOld, which fill the matching adapter. A list whose data comes back empty
 * is hidden along with its heading.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.module.bean.entity.VipHistoryEntity
import com.dalbenor.app.presenter.my.MemberRecordPresenter
import com.dalbenor.app.ui.adapter.MemberRecordAdapter
import com.dalbenor.app.view.my.MemberRecordView

class MemberRecordActivity : BaseNetActivity<MemberRecordPresenter>(), MemberRecordView {

    /**
     * Fills the expired list. Both adapters are lateinit, so this callback and OnEventCur must not
     * arrive before initializationContentActivity has assigned them, or the property access
     * throws.
     */
    override fun OnEventOld(dataBean: List<VipHistoryEntity>) {
        // With zero records, both the expired RecyclerView and its over_text heading are set to
        // GONE. An empty list still goes to the adapter below.
        if (dataBean.size == 0){
            findViewById<RecyclerView>(R.id.member_overdue_list).visibility = View.GONE
            findViewById<TextView>(R.id.over_text).visibility = View.GONE
        }
        overMemberRecordAdapter.setNewData(dataBean)
    }

    /**
     * Same flow as OnEventOld, but for current memberships, using member_current_list and
     * current_text.
     */
    override fun OnEventCur(dataBean: List<VipHistoryEntity>) {
        if (dataBean.size == 0){
            findViewById<RecyclerView>(R.id.member_current_list).visibility = View.GONE
            findViewById<TextView>(R.id.current_text).visibility = View.GONE
        }
        currentMemberRecordAdapter.setNewData(dataBean)
    }

    override fun iPresenter(): MemberRecordPresenter {
        return MemberRecordPresenter(this)
    }

    private lateinit var currentMemberRecordAdapter :MemberRecordAdapter
    private lateinit var overMemberRecordAdapter : MemberRecordAdapter


    override fun pageId() = 0

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context,MemberRecordActivity::class.java))
        }
    }

    override fun initContentView() = R.layout.activity_member_record

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        statusBar.setTitleName(R.string.vip_record)
        // Each list gets a vertical, non-reversed layout and stops dispatching nested scroll
        // events to a scrolling parent.
        findViewById<RecyclerView>(R.id.member_current_list).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.member_current_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.member_overdue_list).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.member_overdue_list).isNestedScrollingEnabled = false

        // Both adapters start on fresh empty mutable lists. They differ only in Mode, which
        // decides how the same VipHistoryEntity data is shown.
        currentMemberRecordAdapter = MemberRecordAdapter(this, mutableListOf(),MemberRecordAdapter.Mode.CURRENT)
        findViewById<RecyclerView>(R.id.member_current_list).adapter = currentMemberRecordAdapter
        overMemberRecordAdapter = MemberRecordAdapter(this, mutableListOf(),MemberRecordAdapter.Mode.OVERDUE)
        findViewById<RecyclerView>(R.id.member_overdue_list).adapter = overMemberRecordAdapter

    }


}
