/*
 * Renders one day cell of a month grid. Cells with a null dayNum stay blank. Other cells are
 * greyed when disabled, or given the theme button background and white text when chosen.
 */
package com.dalbenor.app.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.CalendarDayEntity

/**
 * 日期子布局
 */
class CalendarDayAdapter(data: List<CalendarDayEntity>) : BaseAdapter<CalendarDayEntity>(R.layout.item_day_calendar, data) {

    override fun convert(helper: BaseViewHolder, item: CalendarDayEntity) {
        if (item?.dayNum != null) {

            if (item.isEnable == false) {
                helper?.setTextColor(R.id.day_text, Color.parseColor("#999999"))
            }
            if (item.isChoose == true) {
                helper?.setBackgroundRes(R.id.day_text, R.drawable.shape_theme_large_button_bg)
                helper?.setTextColor(R.id.day_text, Color.parseColor("#FFFFFF"))
            }
            helper?.setText(R.id.day_text, item.dayNum.toString())
        }

    }
}
