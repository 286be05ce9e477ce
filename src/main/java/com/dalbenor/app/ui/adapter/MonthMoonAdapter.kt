/*
 * Lists one row per day with its date, weekday, a two-column grid of that day's pictures and a
 * select toggle. Selection state lives in the shared MonthMoonView.choosePosition collection. The
 * toggle adds or removes all of the day's pictures there, and the row is then rebound to show it.
 * Each row's nested RecyclerView is set up once per holder and afterwards only receives new data.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.MonthMoonBoxEntity
import com.dalbenor.app.module.bean.entity.MonthMoonBoxPicEntity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.UIUtil
import com.dalbenor.app.view.home.MonthMoonView
import com.dalbenor.app.weiget.GridDividerItemDecoration
import java.util.ArrayList
import java.util.Calendar

/**
 * 月啵有宝盒的adapter  下一次替换为MonthMoonAdapter2
 *
 */
@Deprecated(message = "使用MonthMoonAdapter2代替以提高性能")
class MonthMoonAdapter(
        var context: Context,
        var monthData: ArrayList<MonthMoonBoxEntity>
) : BaseAdapter<MonthMoonBoxEntity>(R.layout.item_month_moon, monthData, context) {

    override fun convert(helper: BaseViewHolder, item: MonthMoonBoxEntity) {
        helper.setText(R.id.tv_day, "${item.month}月${item.date}日 ")
        helper.setText(R.id.tv_weekday, getWeek(item.year, item.month, item.date))
        // Holders are reused, so setup runs only the first time this holder binds; after that the
        // existing grid adapter just receives the new day's pictures.
        if (helper.getView<RecyclerView>(R.id.rv_pictures).adapter == null) {
            helper.getView<RecyclerView>(R.id.rv_pictures).layoutManager = GridLayoutManager(context, 2)
            // Yields the RecyclerView only when it has no decoration yet, so the divider is added
            // at most once; otherwise the safe call skips it.
            helper.getView<RecyclerView>(R.id.rv_pictures).itemDecorationCount.run {
                if (this == 0) helper.getView<RecyclerView>(R.id.rv_pictures)
                else null
            }?.addItemDecoration(GridDividerItemDecoration(UIUtil.dip2px(context, 7f), UIUtil.dip2px(context, 6f), context.resources.getColor(R.color.white)))
            val adapter = MonthMoonPicsAdapter(context, item.moonBoxPicEntities as ArrayList<MonthMoonBoxPicEntity>, helper.layoutPosition)
            adapter.setHasStableIds(true)
            helper.getView<RecyclerView>(R.id.rv_pictures).adapter = adapter
            helper.getView<RecyclerView>(R.id.rv_pictures).isFocusable = false
            //去除局部刷新导致的闪烁
            val itemAnimator = helper.getView<RecyclerView>(R.id.rv_pictures).itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
            helper.getView<RecyclerView>(R.id.rv_pictures).itemAnimator?.changeDuration = 0
        } else {
            (helper.getView<RecyclerView>(R.id.rv_pictures).adapter as MonthMoonPicsAdapter).setNewData(item.moonBoxPicEntities)
        }
        // A day with no pictures is never shown as selected, since containsAll on an empty list
        // would be true.
        helper.getView<ImageView>(R.id.iv_select).isSelected = item.moonBoxPicEntities.isNotEmpty() && MonthMoonView.choosePosition.containsAll(item.moonBoxPicEntities)
        helper.getView<ImageView>(R.id.iv_select).setOnClickListener {
            // The view is flipped first and the shared collection follows its new state;
            // notifyItemChanged then rebinds the row at its current adapter position.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                MonthMoonView.choosePosition.addAll(item.moonBoxPicEntities)
            } else {
                MonthMoonView.choosePosition.removeAll(item.moonBoxPicEntities)
            }
            notifyItemChanged(helper.adapterPosition)
        }
    }

    /**
     * 获取指定日期是星期几
     */
    fun getWeek(year: String, month: String, date: String): String {
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, year.toInt())
        // Calendar months start at 0, so month "3" becomes 2; the strings must be numeric or toInt
        // throws.
        c.set(Calendar.MONTH, month.toInt() - 1)
        c.set(Calendar.DAY_OF_MONTH, date.toInt())
        return DateTimeFromatUtil.getDateInWeek(c.get(Calendar.DAY_OF_WEEK))
    }

    /**
     * Ids are the row positions, so they move with any insert or removal.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
