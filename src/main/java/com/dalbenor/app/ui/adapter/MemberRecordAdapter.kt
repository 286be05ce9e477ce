package com.dalbenor.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.VipHistoryEntity
import com.dalbenor.app.ui.dialog.VIPSelectionDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.view.my.OpeningVIPView

/**
 * One mode applies to every row, so a list holds either all current records or all overdue ones.
 */
class MemberRecordAdapter(var context: Context, data: List<VipHistoryEntity>, var mode: Mode) :
    BaseAdapter<VipHistoryEntity>(R.layout.item_member_record, data, context) {
    enum class Mode {
        CURRENT, OVERDUE
    }

    override fun convert(helper: BaseViewHolder, item: VipHistoryEntity) {
        val member_name = helper.getView<TextView>(R.id.child_name_text)
        @ColorInt var color = Color.TRANSPARENT
        when (mode) {
            Mode.CURRENT -> {
                // setCompoundDrawables draws nothing without bounds, so the bounds are set from
                // the drawable's minimum size first.
                val drawable = mContext.resources.getDrawable(R.drawable.ic_member_manager)
                drawable.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                member_name.setCompoundDrawables(drawable, null, null, null)
                helper.setBackgroundRes(R.id.vip, R.drawable.ic_vip_unoverdue_bg)
                helper.setVisible(R.id.overdue_tag, false)
                helper.setVisible(R.id.immediate_renewal_btn, false)
                // Both enum branches assign the color, so the transparent default is always
                // replaced.
                color = Color.parseColor("#725301")
            }
            Mode.OVERDUE -> {
                member_name.setCompoundDrawables(null, null, null, null)
                helper.setBackgroundRes(R.id.vip, R.drawable.ic_vip_overdue_bg)
                helper.setVisible(R.id.overdue_tag, true)
                helper.setVisible(R.id.immediate_renewal_btn, true)
                color = Color.parseColor("#666666")
            }
        }
        // All text fields on the row share the mode's color.
        helper.setTextColor(R.id.child_name_text, color)
        helper.setTextColor(R.id.class_name_text, color)
        helper.setTextColor(R.id.school_name_text, color)
        helper.setTextColor(R.id.date_range_text, color)
        helper.setTextColor(R.id.member_value_text, color)
        helper.setTextColor(R.id.money_value, color)
        helper.setText(R.id.child_name_text, item.studentName)
        helper.setText(
            R.id.class_name_text,
            "班　　级：" + if (item.className == null) "" else item.className
        )
        helper.setText(
            R.id.school_name_text,
            "园所名称：" + if (item.schoolName == null) "" else item.schoolName
        )
        helper.setText(R.id.member_value_text, item.vipName)
        helper.setText(R.id.money_value, "￥" + item.totalFee)
        helper.setOnClickListener(
            R.id.immediate_renewal_btn
        ) {
            // A null type list becomes an empty one, so the dialog always receives a list.
            var vipList = item.customerVipTypeList
            if (vipList == null) {
                vipList = ArrayList()
            }
            // Scenario 0 or 1 opens the garden dialog. Any other value opens the common dialog, or
            // the hourly variant when vipTimeType is 4.
            if (item.scenarioSelection == 0 || item.scenarioSelection == 1) {
                dialog = VIPSelectionDialog(
                    mContext as Activity,
                    vipList,
                    item.studentId.toString(),
                    OpeningVIPView.Companion.Type.TYPE_GARDEN
                )
            } else {
                dialog = VIPSelectionDialog(
                    mContext as Activity,
                    vipList,
                    item.studentId.toString(),
                    if (item.vipTimeType == 4) OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR else OpeningVIPView.Companion.Type.TYPE_COMMON
                )
            }
            dialog.show()
        }
        // The same scenario split sets the date format: date-only for 0 or 1, date plus minutes
        // otherwise.
        if (item.scenarioSelection == 0 || item.scenarioSelection == 1) {
            helper.setText(
                R.id.date_range_text, "有效期：" + DateTimeFromatUtil.toCustomTime(
                    item.startTime,
                    "yyyy/MM/dd"
                ) + "-" + DateTimeFromatUtil.toCustomTime(item.endTime, "yyyy/MM/dd")
            )
        } else {
            helper.setText(
                R.id.date_range_text, "有效期：" + DateTimeFromatUtil.toCustomTime(
                    item.startTime,
                    "yyyy/MM/dd HH:mm"
                ) + "-" + DateTimeFromatUtil.toCustomTime(item.endTime, "yyyy/MM/dd HH:mm")
            )
        }
        GlideUtil.loadCircleCropHead(mContext, item.imgUrl, helper.getView(R.id.c_head_img))
    }

    /**
     * One dialog field is shared by all rows. Each renewal tap assigns it before show, replacing
     * the previous dialog.
     */
    lateinit var dialog: VIPSelectionDialog
}
