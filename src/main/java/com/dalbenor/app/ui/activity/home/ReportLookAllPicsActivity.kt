/*
 * Shows a list of emotion report pictures, passed in as intent extras, in a three-column grid and
 * routes each item tap to one of two screens. startACtivity packs the extras, and
 * initializationActivity reads them back to build ReportLookAllPicsAdapter. Later getData calls
 * from the presenter replace the adapter's list. onItemChildClick asks the adapter whether the
 * tapped position is covered. If it is, the tap opens MemberCenterActivity; if not, it opens
 * ReportPictureLookActivity at that position.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.presenter.home.ReportLookAllPicsPresenter
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.adapter.ReportLookAllPicsAdapter
import com.dalbenor.app.utils.UIUtil
import com.dalbenor.app.view.home.ReportLookAllPicsView
import com.dalbenor.app.weiget.GridDividerItemDecoration
import kotlinx.android.synthetic.main.activity_report_look_all_pics.*

import java.util.ArrayList

/**
 * 查看全部图片
 */
class ReportLookAllPicsActivity : BaseActivity<ReportLookAllPicsPresenter>(), ReportLookAllPicsView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Intent extra keys, shared by startACtivity and by the reads in initializationActivity and
     * onItemChildClick, so a renamed key must change in all of them.
     */
    companion object {
        val ENTITY = "ENTITY"
        val STUDENT_NAME = "STUDENT_NAME"
        val ENTITYS = "ENTITYS"
        val VIPTYPE = "VIPTYPE"
        val STUDENTID = "STUDENTID"
        val SCHOOLTYPE = "SCHOOLTYPE"

        /**
         * The entity and the picture list travel as Serializable extras; the int extras are read
         * back with a default of 0 when absent.
         */
        fun startACtivity(entity: ReportPicVIPEntity, context: Context, data: ArrayList<EmotionReportEntity>, studentName: String,
                          vipType: Int, studentId: Int, schoolType: Int) {
            context.startActivity(Intent(context, ReportLookAllPicsActivity::class.java)
                    .putExtra(ENTITY, entity).putExtra(STUDENT_NAME, studentName)
                    .putExtra(ENTITYS, data).putExtra(VIPTYPE, vipType).putExtra(STUDENTID, studentId)
                    .putExtra(SCHOOLTYPE, schoolType)
            )
        }
    }

    /**
     * Nullable until initializationActivity creates it, so a getData call that arrives earlier is
     * silently dropped by the safe call.
     */
    var summarizeReportAllAdapter: ReportLookAllPicsAdapter? = null
    override fun getData(data: ArrayList<EmotionReportEntity>) {
        summarizeReportAllAdapter?.setNewData(data)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        status_bar.setPadViewHeight(true)
        // The ENTITYS extra must be present, because a missing one makes this non-null cast throw
        // before any view is set up.
        summarizeReportAllAdapter = ReportLookAllPicsAdapter(intent.getSerializableExtra(ENTITYS) as ArrayList<EmotionReportEntity>,
                this, intent.getIntExtra(VIPTYPE, 0), intent.getIntExtra(STUDENTID, 0), intent.getIntExtra(SCHOOLTYPE, 0))
        // Three items per row.
        clazz_pics_list.layoutManager = GridLayoutManager(this, 3)
        clazz_pics_list.isNestedScrollingEnabled = false
        // Both spacing values go through UIUtil.dip2px before reaching the decoration, and the
        // divider colour is white.
        clazz_pics_list.addItemDecoration(GridDividerItemDecoration(UIUtil.dip2px(this, 7.5F), UIUtil.dip2px(this, 5f),
                resources.getColor(R.color.white)))
        clazz_pics_list.adapter = summarizeReportAllAdapter
        val itemAnimator = clazz_pics_list.itemAnimator
        // Turning off change animations and zeroing the change duration stops rebound items from
        // cross-fading when the adapter refreshes them.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        clazz_pics_list.itemAnimator?.changeDuration = 0
        summarizeReportAllAdapter?.setOnItemChildClickListener(this)

    }


    override fun iPresenter(): ReportLookAllPicsPresenter {
        return ReportLookAllPicsPresenter(this)
    }

    override fun initView(): Int {
        return R.layout.activity_report_look_all_pics
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Uses the adapter's current data and studentId, which may differ from the original extras
        // after getData has replaced the list.
        if (summarizeReportAllAdapter!!.isVisibleCovew(position)) {
            MemberCenterActivity.startActivity(this, summarizeReportAllAdapter!!.studentId, 1)
        } else {
            // The viewer opens at the tapped position, and a missing student name becomes an empty
            // string.
            ReportPictureLookActivity.startActivity(intent.getSerializableExtra(ENTITY) as ReportPicVIPEntity,
                    this, summarizeReportAllAdapter!!.data as ArrayList<EmotionReportEntity>, position, intent.getStringExtra(STUDENT_NAME)
                    ?: "", intent.getIntExtra(VIPTYPE, 0), intent.getIntExtra(STUDENTID, 0), intent.getIntExtra(SCHOOLTYPE, 0))

        }
    }

    override fun initViewClickListeners() {
        status_bar.setBackBtnClickListener {
            onBackPressed()
        }
    }

    override fun pageId(): Int {
        return 0
    }
}
