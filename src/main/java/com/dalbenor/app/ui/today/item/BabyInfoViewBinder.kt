/*
 * Renders the homepage card with a child's name, membership type and avatar, plus today's arrive
 * and leave times. onBind keeps the item's attendance and baby info in fields for the detail
 * button. It fills in the child's details for every state before the base binder's handling runs.
 * The show* overrides switch between a loading view, an error-and-retry view and the attendance
 * rows. Missing names or times fall back to a shared placeholder text.
 */
package com.dalbenor.app.ui.today.item

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.image.loader.ext.ImageConfigurators
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.data.entity.today.BabyAndAttendanceInfo
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.ui.attendance.AttendanceDetailActivity
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder

/**
 * 孩子到离校信息
 */
class BabyInfoViewBinder : BaseStatefulItemViewBinder<BabyAndAttendanceInfo>() {

    /**
     * These two fields hold whatever the latest onBind stored. The detail click listener set in
     * onCreate reads them at tap time instead of capturing values when it is created.
     */
    private var attendanceInfo: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData? = null
    private var babyInfo: BabyInfoEvent? = null

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_baby_info
    }

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        ViewUtils.clipToOval(holder.getView(R.id.iv_icon))

        // Opens the attendance detail screen with the fields last stored by onBind. The ids and
        // name are passed as null when no baby info has been bound.
        holder.getView<View>(R.id.tv_see_detail).setOnClickListener(
            DebouncedOnClickListener {
                AttendanceDetailActivity.start(
                    it.context,
                    attendanceInfo,
                    babyInfo?.id,
                    babyInfo?.classId,
                    babyInfo?.childName
                )
            })

        // The student block and the retry text are reported as item child clicks through the
        // adapter, so whoever listens there handles them.
        ItemClickUtils.bindItemChildClick(
            R.id.rl_student_info, holder,
            provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT
        )
        ItemClickUtils.bindItemChildClick(
            R.id.tv_error_and_retry, holder,
            provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT
        )
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val data = castData(itemDataInfo.getItemData())
        attendanceInfo = data?.data?.attendanceInfo
        babyInfo = data?.data?.babyInfo
        // Baby info is filled before the base onBind, so it appears in every state, including
        // loading and error.
        showBabyInfo(holder, data?.data?.babyInfo)
        super.onBind(holder, itemDataInfo)
    }

    private fun showBabyInfo(holder: SimpleViewHolder, babyInfo: BabyInfoEvent?) {
        // A null or empty childName shows the placeholder text.
        val babyName = if (TextUtils.isEmpty(babyInfo?.childName)) {
            getTextPlaceholder(holder.itemView.context)
        } else {
            babyInfo?.childName
        }
        holder.setText(R.id.tv_student_name, babyName)

        // Either the school or the common daily flag counts as VIP. With no baby info the row
        // reads as an ordinary user.
        val isSchoolVip = babyInfo != null && (
                babyInfo.isCurrentDaySchoolVip
                        || babyInfo.isCurrentDayCommonVip)
        holder.setText(
            R.id.tv_student_vip_type,
            holder.itemView.context.getString(
                if (isSchoolVip) {
                    R.string.VIP
                } else {
                    R.string.ordinary_user
                }
            )
        )
        // With no URL an empty string is loaded. The default head drawable serves as both
        // placeholder and error image, with a cross-fade.
        val imgUrl = babyInfo?.imgUrl ?: ""
        ImageLoaders.def()
            .loadRemote(
                holder.getView<ImageView>(R.id.iv_icon),
                imgUrl,
                ImageConfigurators.placeholderAndError(
                    ImageConfigurators.drawableCrossFade(),
                    R.drawable.ic_default_head
                )
            )
    }

    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {

        setAttendanceInfoGone(holder, false)

        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.ll_loading, true)
    }

    override fun showError(
        holder: SimpleViewHolder,
        cause: Throwable?,
        itemDataInfo: ItemDataInfo
    ) {
        setAttendanceInfoGone(holder, false)

        holder.setGone(R.id.ll_loading, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showData(
        holder: SimpleViewHolder,
        data: BabyAndAttendanceInfo?,
        itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(R.id.ll_loading, false)
        holder.setGone(R.id.tv_error_and_retry, false)

        setAttendanceInfoGone(holder, true)

        // Arrive and leave times are checked separately: a null attendance or an empty formatted
        // time puts the placeholder in that row only.
        var text: CharSequence? = data?.attendanceInfo?.getFormattedArriveSchoolTime()
        if (!TextUtils.isEmpty(text)) {
            holder.setText(R.id.tv_arrive_school_time, text)
        } else {
            holder.setText(
                R.id.tv_arrive_school_time,
                getTextPlaceholder(holder.itemView.context)
            )
        }
        text = data?.attendanceInfo?.getFormattedLeaveSchoolTime()
        if (!TextUtils.isEmpty(text)) {
            holder.setText(R.id.tv_leave_school_time, text)
        } else {
            holder.setText(
                R.id.tv_leave_school_time,
                getTextPlaceholder(holder.itemView.context)
            )
        }
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.ll_loading, false)
        holder.setGone(R.id.tv_error_and_retry, false)

        setAttendanceInfoGone(holder, true)

        // With no data both time rows show the placeholder, so text from an earlier bound item
        // does not stay in a recycled view.
        holder.setText(
            R.id.tv_arrive_school_time,
            getTextPlaceholder(holder.itemView.context)
        )
        holder.setText(
            R.id.tv_leave_school_time,
            getTextPlaceholder(holder.itemView.context)
        )
    }

    /**
     * Forwards one flag to setGone for the detail button, the divider and both time rows. Callers
     * pass true in the data and empty states, the same value showLoading gives ll_loading, and
     * false while loading or on error.
     */
    private fun setAttendanceInfoGone(holder: SimpleViewHolder, gone: Boolean) {
        holder.setGone(R.id.tv_see_detail, gone)
        holder.setGone(R.id.line, gone)
        holder.setGone(R.id.ll_arrive_school, gone)
        holder.setGone(R.id.ll_leave_school, gone)
    }

    private fun getTextPlaceholder(context: Context): String {
        return context.getString(R.string.text_placeholder_none)
    }

}
