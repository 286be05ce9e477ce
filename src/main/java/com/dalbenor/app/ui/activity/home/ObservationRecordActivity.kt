/*
 * Shows a student's analysis report in a scrolling page. The companion launcher packs the class
 * id, student id and query time into the intent, adding a new-task flag when launched from a
 * notification. Setup gives the list an empty adapter, starts the title bar in its white style and
 * lets scrolling switch it between white and orange. When the report entity arrives through
 * selectAiPushPhoto, the header fields are filled, the bar turns orange, and only visible
 * templates go to the adapter with the student's metadata. The share button turns the scroll view
 * into a bitmap for ShareDialog, which also receives every activity result.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drabedex.app.teacher.zxiaotong3.ui.adapter.ObservationalNotesAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.BestCommentEntity
import com.dalbenor.app.module.bean.entity.EmotionEntity
import com.dalbenor.app.module.bean.entity.ReportTemplateEntity
import com.dalbenor.app.module.bean.entity.SelectAiPushPhotoEntity
import com.dalbenor.app.presenter.home.ObservationRecordPresenter
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.IdsUtils
import com.dalbenor.app.utils.ScreenshotsUtil
import com.dalbenor.app.view.home.ObservationRecordView
import com.dalbenor.app.weiget.CircleImageView
import com.dalbenor.app.weiget.DpAndPxUtil
import com.dalbenor.app.weiget.NoScrollLinearLayoutManager
import com.dalbenor.app.weiget.ScrollViewWithListener

/**
 * 观察记录
 */
class ObservationRecordActivity : BaseNetActivity<ObservationRecordPresenter>(), ObservationRecordView {

    var summarizeReportAllAdapter: ObservationalNotesAdapter? = null

    companion object {
        val STUDENT_ID = "STUDENT_ID"
        val CLASS_ID = "CLASS_ID"
        val FIND_TIME = "FIND_TIME"

        fun startActivity(context: Context, classId:Int, studentId: Long, findTime: String, isFromNotification: Boolean) {
            val intent = Intent(context, ObservationRecordActivity::class.java)
            intent.putExtra(STUDENT_ID, studentId)
            intent.putExtra(CLASS_ID, classId)
            intent.putExtra(FIND_TIME, findTime)
            // Starting an activity from a non-Activity context, such as a notification handler,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only for that path.
            if (isFromNotification) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * In-app launches use this overload, which never adds the new-task flag.
         */
        fun startActivity(context: Context, classId:Int,studentId: Long, findTime: String) {
            startActivity(context, classId,studentId, findTime, false)
        }
    }

    override fun initContentView(): Int = R.layout.activity_observation_record

    override fun iPresenter(): ObservationRecordPresenter = ObservationRecordPresenter(this)

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)

        // The adapter starts with an empty list so the RecyclerView has an adapter before any data
        // exists; selectAiPushPhoto later swaps in the real templates with setNewData.
        summarizeReportAllAdapter = ObservationalNotesAdapter(ArrayList<ReportTemplateEntity>(), this)
        findViewById<RecyclerView>(R.id.clazz_pics_list).layoutManager = NoScrollLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.clazz_pics_list).adapter = summarizeReportAllAdapter

        // The page opens with the white bar until report data arrives.
        settingStatusBar(true)

        //设置滑动
        findViewById<ScrollViewWithListener>(R.id.scroll_view).setOnScrollListener { y ->
            if (Math.abs(y) > DpAndPxUtil.dp2px(this, 147f)) {
                settingStatusBar(true)
            } else {
                settingStatusBar(false)
            }
        }

        //右上角分享按钮
        statusBar.setRightBtnClickListener {
            // The bitmap comes from the scroll view, so the shared image is of the report area
            // rather than the window.
            ShareDialog(this@ObservationRecordActivity)
                    .show(ScreenshotsUtil.getBitmapByView(findViewById<ScrollViewWithListener>(R.id.scroll_view)))
        }
    }


    /**
     * Fills the page from one report entity. The student name feeds both the bar title and the
     * adapter, while theTitle goes into the student_name view.
     */
    override fun selectAiPushPhoto(selectAiPushPhotoEntity: SelectAiPushPhotoEntity) {
        statusBar.titleName = "${selectAiPushPhotoEntity.studentName}的分析报告"
        var studentName = selectAiPushPhotoEntity.studentName
        summarizeReportAllAdapter?.studentName = studentName
        findViewById<TextView>(R.id.student_name).text = selectAiPushPhotoEntity.theTitle
        findViewById<TextView>(R.id.analysis_person_name).text = selectAiPushPhotoEntity.studentName
        findViewById<TextView>(R.id.analysis_teacher_name).text = selectAiPushPhotoEntity.adminName
        findViewById<TextView>(R.id.analysis_time_text).text = DateTimeFromatUtil.toCustomTime(selectAiPushPhotoEntity.pushTime, "yyyy/MM/dd")
        GlideUtil.load(this, selectAiPushPhotoEntity.imgUrl, findViewById<CircleImageView>(R.id.studenet_img))
        // Switches to the orange bar, which matches a page that is not yet scrolled past the 147dp
        // threshold.
        settingStatusBar(false)
        var aiLists: ArrayList<ReportTemplateEntity> = ArrayList()
        // Only templates whose isIsVisible flag is set reach the adapter. An all-hidden jsonData
        // list leaves the list empty.
        selectAiPushPhotoEntity.jsonData.forEach { entity ->
            if (entity.isIsVisible) {
                aiLists.add(entity)
            }
        }
        summarizeReportAllAdapter?.setNewData(aiLists)
        summarizeReportAllAdapter?.vipType = selectAiPushPhotoEntity.vipType
        summarizeReportAllAdapter?.studentId = selectAiPushPhotoEntity.studentId
        summarizeReportAllAdapter?.schoolType = selectAiPushPhotoEntity.schoolType
    }

    /**
     * Switches the bar between two fixed styles. True gives a white background with text-coloured
     * title and dark icons; false gives an orange background with a white title and white icons.
     */
    private fun settingStatusBar(ligth: Boolean) {
        if (ligth) {
            statusBar.setBackgroundColor(resources.getColor(R.color.white))
            statusBar.setTitleTextColor(resources.getColor(R.color.text))
            statusBar.setBackBtnImg(R.drawable.ic_back_btn)
            statusBar.setRightBtnImg(R.drawable.ic_title_share)
        } else {
            statusBar.setBackgroundColor(Color.parseColor("#F38D64"))
            statusBar.setTitleTextColor(resources.getColor(R.color.white))
            statusBar.setBackBtnImg(R.drawable.ic_back_white)
            statusBar.setRightBtnImg(R.drawable.ic_title_share_white)
        }
    }

    override fun pageId() = 0
    /**
     * Appends count empty FrameLayouts to detail_body, each with the id that IdsUtils gives for
     * its index. For example, count 3 adds frames for indexes 0, 1 and 2; zero or a negative count
     * adds none.
     */
    private fun appendFramesCount(count: Int) {
        for (i in 0 until count) {
            var integer = IdsUtils.indexObservationalNotesFindIds(i)
            val layout = createFrameLayout(integer)
            findViewById<LinearLayout>(R.id.detail_body).addView(layout)
        }
    }


    /**
     * Gives the frame a fixed id so it can be found with findViewById once it has been added.
     */
    fun createFrameLayout(id: Int): FrameLayout {
        val layout = FrameLayout(this)
        layout.id = id
        return layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result goes to ShareDialog's static handler after the base class has seen it,
        // whatever the request code.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun commnetText(emotionComment: String, focusComment: String) {
    }

    override fun lineDataFind(emotionLines: ArrayList<BabyPerformanceDataEntity>, focusLines: ArrayList<BabyPerformanceDataEntity>, avgEmotionLines: ArrayList<EmotionEntity>, avgFocusLines: ArrayList<EmotionEntity>, focusBestCommentEntity: BestCommentEntity?, emotionBestCommentEntity: BestCommentEntity?) {

    }

}
