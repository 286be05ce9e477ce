/*
 * Shows one emotion-report picture in a zoomable PhotoView, with the student's name, the emotion
 * category and the capture time, plus a button that downloads the picture. instance() writes the
 * picture entity and the name into the argument Bundle. The entity and studentName getters read
 * them back on every access, so initializationFragment fills the views from the arguments alone.
 * Tapping the photo closes the whole hosting activity, not just this page. Returning null from
 * iPresenter means this fragment builds no presenter.
 */
package com.dalbenor.app.ui.fragment.home

import android.os.Bundle
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.utils.ActivityUtils
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.EmotionCastUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import java.util.UUID

class ReportPictureLookItemFragment : BaseFragment<BaseIPresenter<BaseIView>>() {

    companion object {
        private const val ENTITY = "ENTITY"
        private const val STUDENT_NAME = "STUDENT_NAME"

        /**
         * Arguments go in a Bundle, so a fragment that the system recreates keeps them.
         */
        fun instance(pic: EmotionReportEntity,studentName:String): ReportPictureLookItemFragment {
            val fragment = ReportPictureLookItemFragment()
            fragment.arguments = Bundle().apply {
                // putSerializable only accepts a Serializable, so EmotionReportEntity must
                // implement it for this call to compile.
                putSerializable(ENTITY, pic)
                putString(STUDENT_NAME, studentName)
            }
            return fragment
        }
    }

    /**
     * Reads the Bundle again on each access and is null when there are no arguments or no ENTITY
     * key, so every use below goes through a safe call.
     */
    val entity: EmotionReportEntity?
        get() = arguments?.getSerializable(ENTITY) as EmotionReportEntity?
    val studentName: String
        get() = arguments?.getString(STUDENT_NAME) ?: ""

    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initializationFragment(savedInstanceState: Bundle?) {
        GlideUtil.load(context, entity?.imgUrl, view!!.findViewById<PhotoView>(R.id.photo_view))
        // The tap coordinates are ignored; any tap on the picture calls finish on the activity.
        view!!.findViewById<PhotoView>(R.id.photo_view).setOnPhotoTapListener { _, _, _ ->
            activity?.finish()
        }
        view!!.findViewById<TextView>(R.id.class_name_text).text=studentName
        // The label prefix is joined with the category text that chooseEmotionSelection returns
        // for the entity's emotion index.
        view!!.findViewById<TextView>(R.id.emotion_type_text).text="类        别："+chooseEmotionSelection(entity?.emotion)
        // The capture time is formatted as year-month-day hour:minute by DateTimeFromatUtil.
        view!!.findViewById<TextView>(R.id.data_time_text).text="时        间："+ DateTimeFromatUtil.toCustomTime(entity?.imgTime, "yyyy-MM-dd HH:mm")

        view!!.findViewById<TextView>(R.id.download_btn).setOnClickListener {
            // The file name joins the entity id with a random UUID, so saving the same picture
            // twice gives two distinct names. If entity is null the template writes "null" for the
            // id.
            DownloadHelpers.downloadImage(ActivityUtils.findActivity(context), entity?.imgUrl, "${entity?.id}_${UUID.randomUUID()}.jpg")
        }


    }


    override fun initView(): Int {
        return R.layout.fragment_item_report_picture_look
    }

    /**
     * Passes the index, which may be null, straight to EmotionCastUtil.
     */
    fun chooseEmotionSelection(index: Int?) = EmotionCastUtil.chooseEmotionSelection(index)
}
