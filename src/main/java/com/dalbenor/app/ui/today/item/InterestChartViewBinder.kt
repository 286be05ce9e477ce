/*
 * Renders a list of student interests as a horizontal bar chart with a four-column legend grid
 * inside a stateful list item. onCreate builds the chart helper and the legend adapter for a
 * holder. showData turns each interest into a NamedBarEntry with a cycled gradient colour pair,
 * feeds the entries to the chart, and refills the legend list that the adapter already holds. The
 * show methods switch between the loading, error, empty and data views. For data, the VIP result
 * from the item's subStatus decides the badge, where values are drawn and their colour.
 */
package com.dalbenor.app.ui.today.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemContract
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.ui.text.DrawableTextView
import com.library.app.utils.ResUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.StudentInterestResponse
import com.dalbenor.app.data.entity.today.NamedBarEntry
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder
import com.dalbenor.app.ui.common.charts.InterestHorizontalBarChartHelper

class InterestChartViewBinder : BaseStatefulItemViewBinder<List<StudentInterestResponse.StudentInterest>>() {
    /**
     * Stays null until onCreate, and every later use is null-safe, so a showData call before
     * onCreate only changes which views are visible.
     */
    private var chartHelper: InterestHorizontalBarChartHelper? = null
    /**
     * Paired by index with endColors. Entry i uses index i % 5, so a sixth interest reuses the
     * first pair.
     */
    private val startColors = intArrayOf(
        Color.parseColor("#FFC199FF"),
        Color.parseColor("#FFF89600"),
        Color.parseColor("#FF15D0E6"),
        Color.parseColor("#FFF9D907"),
        Color.parseColor("#FFACDF58")
    )
    private val endColors = intArrayOf(
        Color.parseColor("#FF9D69F5"),
        Color.parseColor("#FFF84600"),
        Color.parseColor("#FF59B9FD"),
        Color.parseColor("#FFFAA01F"),
        Color.parseColor("#FF7ED11D")
    )
    private var legendListAdapter: SimpleAdapter? = null
    /**
     * This is the same list instance handed to the adapter in onCreate. showData clears and
     * refills it in place and then notifies, so reassigning the field would detach it from the
     * adapter.
     */
    private var legendDataList: ArrayList<NamedBarEntry?> = ArrayList()
    override fun onCreate(
        holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        val chart = holder.getView<HorizontalBarChart>(R.id.chart)
        chartHelper = InterestHorizontalBarChartHelper(chart)
        chartHelper!!.init()
        val rvLegends = holder.getView<RecyclerView>(R.id.rv_legends)
        val context = rvLegends.context
        // Four legend cells per row, so five interests take two rows.
        rvLegends.layoutManager = GridLayoutManager(context, 4)
        legendListAdapter = SimpleAdapter()
        legendListAdapter!!.setList(legendDataList)
        // The anonymous contract is cast to the type setItemContract takes. Every view type gets a
        // fresh LegendViewBinder.
        @Suppress("UNCHECKED_CAST")
        legendListAdapter!!.setItemContract(object :
            BaseItemContract<LegendViewBinder?>() {
            override fun createViewBinder(viewType: Int): LegendViewBinder {
                return LegendViewBinder()
            }
        } as ItemContract<SimpleViewHolder, *>)
        rvLegends.adapter = legendListAdapter
        // Taps on the retry text are forwarded through the shared item info, with the position
        // taken from PositionProvider.DEFAULT.
        ItemClickUtils.bindItemChildClick(
            R.id.tv_error_and_retry, holder, provider?.getItemSharedInfo(),
            adapter, PositionProvider.DEFAULT
        )
    }

    // 文字超过 4 个字符时截断
    fun textlimit(t: String): String {
        var t = t
        if (t.length > 4) {
            t = t.substring(0, 4)
            t += "..."
        }
        return t
    }

    /**
     * Each state method hides every other state view and shows only its own, so only one of
     * loading, error, empty or content is on screen.
     */
    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.rl_chart, false)
        holder.setGone(R.id.rv_legends, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_vip_exclusive, false)
        holder.setGone(R.id.tv_loading, true)
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.rl_chart, false)
        holder.setGone(R.id.rv_legends, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_vip_exclusive, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.rl_chart, false)
        holder.setGone(R.id.rv_legends, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_vip_exclusive, false)
        holder.setGone(R.id.tv_empty, true)
    }

    /**
     * Returns true only when subStatus equals 2. A null item or a null subStatus gives false.
     */
    private fun isVip(itemDataInfo: ItemDataInfo): Boolean {
        return castData(itemDataInfo.itemData)?.let { statefulItem ->
            statefulItem.subStatus?.let {
                return statefulItem.subStatus!! == 2
            }
        } ?: false
    }

    override fun showData(
        holder: SimpleViewHolder, data: List<StudentInterestResponse.StudentInterest>?, itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_vip_exclusive, false)
        holder.setGone(R.id.rl_chart, true)
        holder.setGone(R.id.rv_legends, true)
        // Each entry gets x equal to its index, y equal to focusValue (0 when null), and
        // courseName as its label.
        val barEntries = ArrayList<NamedBarEntry?>()
        if (data != null) {
            for (i in data.indices) {
                val entry = NamedBarEntry(
                    i.toFloat(), data[i].focusValue ?: 0f, data[i].courseName, startColors[i % startColors.size],
                    endColors[i % endColors.size]
                )
                barEntries.add(entry)
            }
            // Pads the index range by 0.6 on each side so the end bars are not clipped. For
            // example, 3 entries give -0.6..2.6 with 3 labels. An empty list gives -0.6..-0.4 with
            // 0 labels.
            chartHelper?.updateVerticalAxisRange(-0.6f, (barEntries.size - 1f) + 0.6f, barEntries.size)
        } else {
            // Null data falls back to five empty slots, -0.6..4.6, with no bars.
            chartHelper?.updateVerticalAxisRange(-0.6f, 5 - 1f + 0.6f, 5)
        }
        // The formatter captures this call's barEntries, so axis labels always match the data last
        // shown.
        chartHelper?.setVerticalAxisLabelFormatter(object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return findBarEntryNameByValue(barEntries, value)
            }

        })
        // Non-VIP items show the exclusive badge and draw black values above the bars. VIP items
        // draw white values without the above-bar setting.
        val isVip = isVip(itemDataInfo)
        holder.setGone(R.id.tv_vip_exclusive, !isVip)
        chartHelper?.setDrawValueAboveBar(!isVip)
        val valueColor = if (isVip) Color.WHITE else Color.BLACK
        // The element type is nullable, but the loop above adds no nulls.
        chartHelper?.updateData(barEntries.filterNotNull(), valueColor)

        // legends
        legendDataList.clear()
        // The legend list receives the same entries in the same order, so each legend colour
        // matches its bar.
        legendDataList.addAll(barEntries)
        legendListAdapter?.notifyDataSetChanged()
    }

    /**
     * Uses an exact float comparison against x, and x values are the whole numbers 0..n-1. For
     * example, value 1.0 returns the second entry's name, while 1.5 or an unmatched value returns
     * an empty string.
     */
    private fun findBarEntryNameByValue(
        barEntries: ArrayList<NamedBarEntry?>?, value: Float
    ): String {
        if (barEntries == null || barEntries.isEmpty()) {
            return ""
        }
        for (i in barEntries.indices) {
            if (barEntries[i]?.x == value) {
                return barEntries[i]?.name ?: ""
            }
        }
        return ""
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_interest_chart
    }

    /**
     * Builds its text view in code: a single-line label with a 9.6dp gradient square on the left,
     * 4.5dp padding and a 5dp top margin.
     */
    class LegendViewBinder : BaseItemViewBinder<NamedBarEntry, SimpleViewHolder>() {
        private var legendView: DrawableTextView? = null
        /**
         * This is the one drawable set on legendView, so recolouring it in onBind repaints that
         * view. It shows yellow-to-orange until the first bind.
         */
        private val gradientDrawable = GradientDrawable()
        override fun onCreateItemView(parent: ViewGroup): View {
            val context = parent.context
            legendView = DrawableTextView(context)
            val drawableSize = ResUtils.dp2px(context, 9.6f)
            legendView!!.textViewDrawableHelper.leftDrawableWidth = drawableSize
            legendView!!.textViewDrawableHelper.leftDrawableHeight = drawableSize
            legendView!!.compoundDrawablePadding = ResUtils.dp2px(context, 4.5f)
            gradientDrawable.colors = intArrayOf(
                Color.parseColor("#FFF9D907"),
                Color.parseColor("#FFFAA01F")
            )
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            legendView!!.setCompoundDrawables(gradientDrawable, null, null, null)
            legendView!!.textViewDrawableHelper.applyDrawableSize()
            legendView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.99f)
            legendView!!.gravity = Gravity.CENTER_VERTICAL
            legendView!!.maxLines = 1
            // Long course names are cut with an ellipsis at the end, keeping each cell to one
            // line.
            legendView!!.ellipsize = TextUtils.TruncateAt.END
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = ResUtils.dp2px(context, 5f)
            legendView!!.layoutParams = params
            return legendView as DrawableTextView
        }

        override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
            val entry = castData(itemDataInfo.itemData)
            // Copies the entry's start and end colours into the shared drawable and invalidates it
            // so the square redraws with this entry's pair.
            gradientDrawable.colors = intArrayOf(entry!!.gradientStartColor, entry.gradientEndColor)
            gradientDrawable.invalidateSelf()
            legendView?.text = entry?.name
        }

        /**
         * Returns 0 because the view comes from onCreateItemView, not from a layout.
         */
        override fun getLayoutResource(): Int {
            return 0
        }
    }
}
