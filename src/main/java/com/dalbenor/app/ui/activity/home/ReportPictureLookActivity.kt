/*
 * Shows the report pictures one page at a time in a ViewPager, with a title giving the student
 * name and the emotion category of the current picture. initializationActivity only sets the
 * status bar mode. The pager is built in getData, which the presenter calls with the forwarded
 * extras. getData installs ReportLookPhotoAdapter, jumps to the POSITION extra, and registers this
 * activity as the page listener. Each page selection then refreshes the title through initTitle.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.presenter.home.ReportPictureLookPresenter
import com.dalbenor.app.ui.adapter.ReportLookPhotoAdapter
import com.dalbenor.app.utils.EmotionCastUtil
import com.dalbenor.app.view.home.ReportPictureLookView
import com.dalbenor.app.weiget.FlexibleViewPager
import kotlinx.android.synthetic.main.activity_report_picture_look.*

import java.util.ArrayList

/**
 * 大图模式
 */
class ReportPictureLookActivity : BaseActivity<ReportPictureLookPresenter>(), ReportPictureLookView, ViewPager.OnPageChangeListener {


    /**
     * The STUDENTNAME key here differs from the STUDENT_NAME key in ReportLookAllPicsActivity, so
     * each screen reads only its own extras.
     */
    companion object {
        val ENTITY = "ENTITY"
        val ENTITYS = "ENTITYS"
        val POSITION = "POSITION"
        val STUDENTNAME = "STUDENTNAME"
        val VIPTYPE = "VIPTYPE"
        val STUDENTID = "STUDENTID"
        val SCHOOLTYPE = "SCHOOLTYPE"

        fun startActivity(entity: ReportPicVIPEntity, context: Context, pics: ArrayList<EmotionReportEntity>, position: Int,
                          studentName: String, vipType: Int, studentId: Int, schoolType: Int) {
            context.startActivity(Intent(context, ReportPictureLookActivity::class.java)
                    .putExtra(ENTITY, entity)
                    .putExtra(ENTITYS, pics)
                    .putExtra(POSITION, position)
                    .putExtra(STUDENTNAME, studentName)
                    .putExtra(VIPTYPE, vipType)
                    .putExtra(STUDENTID, studentId)
                    .putExtra(SCHOOLTYPE, schoolType))
        }
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Only page selection matters here; scroll state and offsets are ignored.
     */
    override fun onPageSelected(position: Int) {
        initTitle(position)
    }


    override fun iPresenter(): ReportPictureLookPresenter {
        return ReportPictureLookPresenter(this)
    }

    override fun initView(): Int {
        return R.layout.activity_report_picture_look
    }

    lateinit var photoPages: ArrayList<Fragment>

    override fun getData(entity: ReportPicVIPEntity, data: ArrayList<EmotionReportEntity>, studentName: String,
                         vipType: Int, studentId: Int, schoolType: Int) {
        // The adapter must be installed before initTitle runs, since initTitle casts
        // photo_pages.adapter to ReportLookPhotoAdapter.
        photo_pages.adapter = ReportLookPhotoAdapter(this, entity, data, studentName, vipType, studentId, schoolType)
        // The jump happens before the listener is added, so onPageSelected does not fire for the
        // starting page; that is why initTitle is called directly below.
        photo_pages.currentItem = intent.getIntExtra(POSITION, 0)
        // A limit this large keeps every page of the adapter alive instead of recreating pages as
        // they scroll out.
        photo_pages.offscreenPageLimit = 999999
        photo_pages.addOnPageChangeListener(this)
        initTitle(intent.getIntExtra(POSITION, 0))
    }

    fun initTitle(position: Int) {
        child_name_text.text = "${((photo_pages.adapter as ReportLookPhotoAdapter).studentName)}"
        // position indexes the adapter's data list. The category label comes from
        // EmotionCastUtil.chooseEmotionSelection applied to that entry's emotion.
        emotion_type_text.text = "类别：${EmotionCastUtil.chooseEmotionSelection(((photo_pages.adapter as
                ReportLookPhotoAdapter).data[position] as EmotionReportEntity).getEmotion())}"
    }

    override fun pageId(): Int {
        return 0
    }

}
