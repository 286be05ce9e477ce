/*
 * Shows one child's profile (name, birthday, the parent's relation) above a list of link requests,
 * each of which can be agreed to or rejected from a pop-up menu. Data arrives through the
 * BabyInfoView callbacks. One fills the header and stores the entity in BabyInfoPresenter.data,
 * and the other fills the list. Tapping a row's status text calls presenter.agree, and onResult
 * then updates that row's linkStatus. The relation is changed through ParentInformationActivity,
 * whose result goes to presenter.updateStudentRelation and comes back in
 * updateStudentRelationResult.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.MsgLinkStatusChildrenEvent
import com.dalbenor.app.module.bean.entity.BabyInfoBeanEntity
import com.dalbenor.app.module.bean.response.FindStudentInfoResponse
import com.dalbenor.app.presenter.home.BabyInfoPresenter
import com.dalbenor.app.ui.activity.my.ParentInformationActivity
import com.dalbenor.app.ui.adapter.BabyInfoAdapter
import com.dalbenor.app.ui.dialog.BabyInfoStatusMenuDialog
import com.dalbenor.app.utils.RelationshipSwitch
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.home.BabyInfoView
import com.dalbenor.app.weiget.DpAndPxUtil
import com.dalbenor.app.weiget.LinearLayoutItemDecoration

import kotlinx.android.synthetic.main.activity_baby_info.*

import org.greenrobot.eventbus.EventBus

/**
 * 宝宝信息
 */
class BabyInfoActivity : BaseActivity<BabyInfoPresenter>(), BabyInfoView, BaseQuickAdapter.OnItemChildClickListener {
    override fun pageId(): Int = 0

    companion object {

        val STUDENT_ID = "STUDENT_ID"

        /**
         * Launches this screen with the student id stored as an Int extra under STUDENT_ID.
         */
        fun startActivity(context: Context, studentId: Int) {
            val intent = Intent(context, BabyInfoActivity::class.java)
            intent.putExtra(STUDENT_ID, studentId)
            context.startActivity(intent)
        }
    }

    var adapter: BabyInfoAdapter? = null

    /**
     * Created on the first status tap and reused afterwards. Each tap sets a new callback before
     * showing the dialog, so that callback captures the position of that tap.
     */
    val dialog: BabyInfoStatusMenuDialog by lazy {
        BabyInfoStatusMenuDialog(this)
    }

    override fun initView(): Int = R.layout.activity_baby_info

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)

        recycler_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view.isNestedScrollingEnabled = false
        recycler_view.addItemDecoration(LinearLayoutItemDecoration(0, 0, 0, DpAndPxUtil.dp2px(this, 15f)))
        adapter = BabyInfoAdapter(this, ArrayList())
        adapter?.setOnItemChildClickListener(this)
        // BaseQuickAdapter shows this view while its data list is empty. It reuses the shared
        // empty layout with a white rounded background and changed text. For example, if 15dp
        // converts to 45 px, the box gets 90 px top padding and 45 px bottom padding.
        adapter?.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_content, null).apply {
            this.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            val noSchoolCodeTv: TextView = findViewById(R.id.no_school_code_tv)
            val noSchoolCodeLv: LinearLayout = findViewById(R.id.no_school_code)

            noSchoolCodeLv.setBackgroundResource(R.drawable.shape_white_radius_bg_10dp)
            val padding15dp = DpAndPxUtil.dp2px(this@BabyInfoActivity, 15f)
            noSchoolCodeLv.setPadding(0, 2 * padding15dp, 0, padding15dp)
            noSchoolCodeTv.text = "暂无数据"
        })
        recycler_view.adapter = adapter
    }

    override fun iPresenter() = BabyInfoPresenter(this)

    override fun onEvent(mdata: BabyInfoBeanEntity) {
        BabyInfoPresenter.data = mdata
        baby_info_text.text = BabyInfoPresenter.data.childName
        baby_birthday_text.text = BabyInfoPresenter.data.birthday
        parent_information_text.text = RelationshipSwitch.etParentText(BabyInfoPresenter.data.relationType)

        // The listener reads BabyInfoPresenter.data when tapped, not when this method runs. So
        // after updateStudentRelationResult has run, the updated relationType is the one passed
        // on.
        parent_information_text.setOnClickListener { ParentInformationActivity.startActivityForResult(this, BabyInfoPresenter.data.relationType) }
    }

    override fun onEvent(data: List<FindStudentInfoResponse.DataBean>) {
        // Replaces the whole list; an empty list brings up the empty view.
        adapter!!.setNewData(data)
    }

    /**
     * position indexes adapter.data, the same row index that onItemChildClick passes to
     * presenter.agree. Only that row is redrawn.
     */
    override fun onResult(position: Int, linkStatus: Int) {
        EventBus.getDefault().post(MsgLinkStatusChildrenEvent())
        adapter!!.data[position].linkStatus = linkStatus
        adapter?.notifyItemChanged(position)
    }

    override fun updateStudentRelationResult(relationType: Int) {
        parent_information_text.text = RelationshipSwitch.etParentText(relationType)
        // The shared data must stay in step, because the parent-information click listener reads
        // relationType from it on each tap.
        BabyInfoPresenter.data.relationType = relationType
        ToastUtile.showText(this, "更新信息成功")
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.status_text -> {
                dialog.setCallBack {
                    when (it.id) {
                        // The second argument is 1 for agree and 0 for reject, as the branch
                        // comments mark. The row's linkId and its position are passed along.
                        R.id.select_agree_btn -> //同意
                            presenter.agree(this.adapter!!.data[position].linkId, 1, position)
                        R.id.select_rejuct_btn -> //拒绝
                            presenter.agree(this.adapter!!.data[position].linkId, 0, position)

                    }
                }.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for ParentInformationActivity's request code are handled. resultCode is not
        // checked, so any non-null data triggers an update, and a missing PARENT_INDEX extra
        // becomes 0.
        if (requestCode == ParentInformationActivity.REQUEST_CODE) {
            if (data != null) {
                presenter.updateStudentRelation(data.getIntExtra("PARENT_INDEX", 0))
            }
        }
    }

}
