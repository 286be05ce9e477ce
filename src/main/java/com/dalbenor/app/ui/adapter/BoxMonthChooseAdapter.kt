/*
 * Draws a month picker. The first cell shows chosenYear, and cells 1 to n show their position as a
 * month number. Setting chooseIndex redraws every cell, so only the cell at that position is
 * highlighted.
 */
package com.dalbenor.app.ui.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import java.util.ArrayList
import java.util.Date

/**
 * 盒子查询月份
 */
class BoxMonthChooseAdapter(data: ArrayList<String>) : BaseAdapter<String>(R.layout.item_box_month_choose, data) {
    var data: ArrayList<String> = ArrayList()
    /**
     * Date.month is 0-based, so adding 1 lines the current month up with its cell: in March month
     * is 2 and cell 3 is picked.
     */
    var chooseIndex: Int = Date().month + 1
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Date.year counts years since 1900, hence the added 1900.
     */
    var chosenYear: Int = Date().year + 1900


    init {
        this.data = data
    }


    override fun convert(h: BaseViewHolder, item: String?) {
        if (h?.position == 0) {
            h.setText(R.id.text_content, chosenYear.toString() + "年")
        } else {
            h?.setText(R.id.text_content, h?.position.toString() + "月")
        }

        if (chooseIndex == h?.position) {
            h.setTextColor(R.id.text_content, Color.WHITE)
            h.setBackgroundRes(R.id.text_content, R.drawable.item_box_month_choose_bg)
        } else {
            h.setTextColor(R.id.text_content, Color.parseColor("#999999"))
            h.setBackgroundColor(R.id.text_content, Color.WHITE)
        }
        // Only the last cell gets a 20-pixel right margin; the else branch resets it because cells
        // are reused.
        if (h?.position!! + 1 == getData().size) {
            val layoutParams = h.getView<TextView>(R.id.text_content).layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = 20
        } else {
            val layoutParams = h.getView<TextView>(R.id.text_content).layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = 0
        }
    }


}
