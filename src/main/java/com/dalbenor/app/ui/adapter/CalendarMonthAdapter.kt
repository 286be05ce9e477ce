/*
 * Lists calendar months, each with a title and a nested day grid built by CalendarDayAdapter from
 * its calendarDayEntities. A tap on a day goes to timeClickListener with the day's position in the
 * grid and the month's position in this list.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.CalendarMonthEntity

/**
 * 日期日历
 */
class CalendarMonthAdapter(var context: Context, data: List<CalendarMonthEntity>, var timeClickListener: TimeClickListener) : BaseAdapter<CalendarMonthEntity>(R.layout.item_month_calendar, data) {

    override fun convert(helper: BaseViewHolder, item: CalendarMonthEntity) {
        helper?.setText(R.id.date_title, item?.dateTiele)
        val dayList = helper?.getView<RecyclerView>(R.id.day_list)
        // Seven columns make each grid row one week, so day position 9 falls in the second row,
        // third column.
        dayList?.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        var dayAdapter: CalendarDayAdapter = CalendarDayAdapter(item.calendarDayEntities)
        dayList?.adapter = dayAdapter
        val adapter = dayList?.adapter as CalendarDayAdapter
        adapter.setOnItemClickListener { _, _, position ->
            timeClickListener.Click(position, helper.adapterPosition)
        }


    }

    /**
     * Implemented by the host to receive (dayIndex, monthIndex), e.g. Click(9, 2) for the tenth
     * cell of the third month.
     */
    interface TimeClickListener {
        fun Click(dayIndex: Int, monthIndex: Int)
    }

}
