/*
 * A deprecated adapter, whose annotation points to YearMoonAdapter2. Each row is a month card: a
 * title in Chinese numerals and a nested two-column grid of that month's pictures built with
 * YearMoonPicsAdapter. Child clicks in the grid go straight to the hosting YearMoonActivity, so
 * the context passed in must be that activity. The "all" button is registered as a child click for
 * the host.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.MoonBoxEntity
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.ui.activity.home.YearMoonActivity
import com.dalbenor.app.utils.UIUtil
import com.dalbenor.app.weiget.GridDividerItemDecoration

@Deprecated(message = "使用YearMoonAdapter2代替以提高性能")
class YearMoonAdapter(var context: Context, var data: ArrayList<MoonBoxEntity>) : BaseAdapter<MoonBoxEntity>(R.layout.item_year_moon, data, context) {
    override fun convert(helper: BaseViewHolder?, item: MoonBoxEntity) {
        // "3月" becomes 3, then "三", then "三月". A month that is not a number after removing 月
        // throws NumberFormatException.
        helper!!.setText(R.id.tv_month, getMonth(item.month.replace("月", "").toInt()) + "月")
        helper.getView<RecyclerView>(R.id.rc_data).let {
            it.layoutManager = GridLayoutManager(context, 2)
        }
        var decoration = helper.getView<RecyclerView>(R.id.rc_data)
        // Recycled rows keep their decorations, so the divider is added only once; without the
        // check the 7dp and 6dp white spacing would stack on every rebind.
        if (decoration.getItemDecorationCount() == 0) {
            helper.getView<RecyclerView>(R.id.rc_data)
                .addItemDecoration(
                    GridDividerItemDecoration(
                        UIUtil.dip2px(this.context!!, 7F),
                        UIUtil.dip2px(this.context!!, 6F),
                        this.context!!.resources.getColor(R.color.white)
                    )
                )
        }
        // A new inner adapter is made on every bind. The cast requires moonBoxPicEntities to
        // actually be an ArrayList.
        helper.getView<RecyclerView>(R.id.rc_data).adapter = YearMoonPicsAdapter(context, item.moonBoxPicEntities as ArrayList<MoonBoxPicEntity>)
        (helper.getView<RecyclerView>(R.id.rc_data).adapter as YearMoonPicsAdapter).setOnItemChildClickListener(context as YearMoonActivity)
        // Keeps the nested grid from taking focus away from the outer list.
        helper.getView<RecyclerView>(R.id.rc_data).isFocusable = false
        helper.addOnClickListener(R.id.tv_all)
    }

    /**
     * Any value outside 1 to 12 gives "", which leaves the title as just "月".
     */
    fun getMonth(toInt: Int): String {
        when (toInt) {
            1 -> return "一"
            2 -> return "二"
            3 -> return "三"
            4 -> return "四"
            5 -> return "五"
            6 -> return "六"
            7 -> return "七"
            8 -> return "八"
            9 -> return "九"
            10 -> return "十"
            11 -> return "十一"
            12 -> return "十二"
            else -> return ""
        }
    }

}
