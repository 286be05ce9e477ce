/*
 * Shows one attendance record, with its arrival and leaving times and photos, taken from the
 * intent that start builds. start packs the record and the optional ids into extras. initData
 * unpacks them into fields and fills the views, and the click handlers set in initView read those
 * fields when tapped. Tapping a photo opens a full-screen browser over whichever photos exist. The
 * title bar's right button opens the history records for the same student id, class id and name.
 */
package com.dalbenor.app.ui.attendance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.gallery.BaseImageBrowserActivity
import com.dalbenor.app.ui.gallery.CommonImageBrowserActivity
import com.dalbenor.app.weiget.ThemeStatusBarView
import java.util.ArrayList

class AttendanceDetailActivity : BaseActivity<Nothing>() {

    companion object {
        private const val ARG_ATTENDANCE_INFO = "attendance_info"
        private const val ARG_STUDENT_ID = "student_id"
        private const val ARG_CLASS_ID = "class_id"
        private const val ARG_STUDENT_NAME = "student_name"

        @JvmStatic
        fun start(
            context: Context,
            attendanceInfo: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData?,
            studentId: Int?, classId: Int?, studentName: String?
        ) {
            val intent = Intent(context, AttendanceDetailActivity::class.java)
            // The record is read back with getSerializableExtra, so it has to travel as a
            // Serializable extra.
            intent.putExtra(ARG_ATTENDANCE_INFO, attendanceInfo)
            // Null ids become empty strings, so the receiver gets "" rather than null when an id
            // is missing.
            intent.putExtra(ARG_STUDENT_ID, studentId?.toString() ?: "")
            intent.putExtra(ARG_CLASS_ID, classId?.toString() ?: "")
            intent.putExtra(ARG_STUDENT_NAME, studentName)
            context.startActivity(intent)
        }
    }

    private var attendanceInfo: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData? = null
    private var studentId: String? = null
    private var classId: String? = null
    private var studentName: String? = null

    override fun getContentResource(): Int {
        return R.layout.activity_attendance_detail
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        // The lambda reads studentId, classId and studentName only when clicked, so it passes the
        // values that initData stored.
        findViewById<ThemeStatusBarView>(R.id.title_bar).setRightBtnClickListener(DebouncedOnClickListener {
            AttendanceHistoryRecordsActivity.start(this@AttendanceDetailActivity, studentId, classId,studentName)
        })
        ViewUtils.clipToRoundRect(findViewById<ImageView>(R.id.iv_arrive_school), ResUtils.dp2px(this,5f))
        ViewUtils.clipToRoundRect(findViewById<ImageView>(R.id.iv_leave_school), ResUtils.dp2px(this,5f))
        findViewById<ImageView>(R.id.iv_arrive_school).setOnClickListener(DebouncedOnClickListener {
            browseLargeImage(true)
        })
        findViewById<ImageView>(R.id.iv_leave_school).setOnClickListener(DebouncedOnClickListener {
            browseLargeImage(false)
        })
        return true
    }

    override fun initData() {
        super.initData()

        intent.apply {
            // A missing record leaves attendanceInfo null. Each later read uses safe calls or
            // emptiness checks, so the page then shows placeholder times and the alert texts
            // instead of photos.
            attendanceInfo = getSerializableExtra(ARG_ATTENDANCE_INFO) as ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData?
            studentId = getStringExtra(ARG_STUDENT_ID)
            classId = getStringExtra(ARG_CLASS_ID)
            studentName = getStringExtra(ARG_STUDENT_NAME)

        }


        //set arrive school infos.
        findViewById<TextView>(R.id.tv_arrive_school_time).text =
            String.format(
                getString(R.string.arrive_school_time_s1),
                getNonnullAttendanceTime(attendanceInfo?.getFormattedArriveSchoolTime())
            )
        loadAttendanceImage(
            attendanceInfo?.arriveSchoolImg,
            findViewById<ImageView>(R.id.iv_arrive_school),
            findViewById<TextView>(R.id.tv_no_arrive_school_image)
        )

        //set leave school infos.
        findViewById<TextView>(R.id.tv_leave_school_time).text =
            String.format(
                getString(R.string.leave_school_time_s1),
                getNonnullAttendanceTime(attendanceInfo?.getFormattedLeaveSchoolTime())
            )
        loadAttendanceImage(
            attendanceInfo?.leaveSchoolImg,
            findViewById<ImageView>(R.id.iv_leave_school),
            findViewById<TextView>(R.id.tv_no_leave_school_image)
        )
    }

    private fun getNonnullAttendanceTime(timeText: String?): String {
        // Null or empty time text shows the text_placeholder_none string instead, and that check
        // is what makes the !! in the else branch hold.
        return if (TextUtils.isEmpty(timeText)) getString(R.string.text_placeholder_none) else timeText!!
    }

    private fun loadAttendanceImage(imgUrl: String?, iv: ImageView, tvAlert: TextView) {
        // Without a URL the alert text is shown and nothing is loaded into the ImageView. With
        // one, the text is hidden and the remote image loads.
        if (TextUtils.isEmpty(imgUrl)) {
            ViewUtils.visible(tvAlert)
        } else {
            ViewUtils.gone(tvAlert)
            ImageLoaders.def().loadRemote(iv, imgUrl!!);
        }
    }

    private fun browseLargeImage(isArriveSchoolImageClicked: Boolean) {
        // Determine whether arrive or leave school's image exists.
        val valid2BrowseArrivedImg = !TextUtils.isEmpty(attendanceInfo?.arriveSchoolImg)
        val valid2BrowseLeaveImg = !TextUtils.isEmpty(attendanceInfo?.leaveSchoolImg)
        // A tap on a photo whose URL is empty returns here and opens nothing.
        if (isArriveSchoolImageClicked) {
            if (!valid2BrowseArrivedImg)
                return
        } else {
            if (!valid2BrowseLeaveImg)
                return
        }

        // When both images exist, the leave school image is the second one.
        val openDefault = !isArriveSchoolImageClicked

        // Fill the two images' url to the data set.
        val attendanceImgList = ArrayList<String>()
        // Both !! hold, because each add runs only when its URL was found non-empty above.
        if (valid2BrowseArrivedImg) attendanceImgList.add(attendanceInfo!!.arriveSchoolImg!!)
        if (valid2BrowseLeaveImg) attendanceImgList.add(attendanceInfo!!.leaveSchoolImg!!)

        // Arrival is always added before leaving, so the index follows the tap only when both
        // exist. A tap on the leaving photo with both present opens index 1, and a lone photo
        // always opens at index 0.
        val idx = when {
            attendanceImgList.size > 1 -> if (openDefault) 1 else 0
            else -> 0
        }
        BaseImageBrowserActivity.start(this, CommonImageBrowserActivity::class.java, attendanceImgList, idx)
    }

}
