/*
 * Binds a list item that shows an emotion curve as a titled line chart, a VIP badge and an
 * optional help icon. onCreate looks up the title and chart views, sets up the chart helper and
 * attaches a debounced click to the title; onBind then fills the views from each item.
 * explanationUrl is state shared between them: onBind writes it, and the click listener reads it
 * only when a click happens. An item with no points is drawn from zero-valued placeholder points,
 * and a single real point is padded by fixCurvePoints before chart entries are built.
 */
package com.dalbenor.app.ui.today.item

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.player.video.gsy.R
import com.library.app.ui.text.DrawableTextView
import com.dalbenor.app.data.entity.BooleanAndAny
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse.EmotionalCurveChartData
import com.dalbenor.app.data.entity.today.EmotionCurveEntity
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.ui.common.charts.EmotionGraphLineChartHelper
import com.dalbenor.app.utils.DateTimeFromatUtil
import java.util.ArrayList
import java.util.Calendar

open class GraphPageViewBinder : BaseItemViewBinder<BooleanAndAny<EmotionCurveEntity>, SimpleViewHolder>() {

    private var tvTitle: TextView? = null
    private var chartHelper: EmotionGraphLineChartHelper? = null
    private var explanationUrl: String? = null

    /**
     * Six zero points two hours apart, used only when the item has no data; through the axis
     * formatter they label the x-axis 08:00 to 18:00. The list is built on first use and reused
     * for every bind.
     */
    private val curveFakePoints: ArrayList<EmotionalCurveChartData> by lazy {
        arrayListOf<EmotionalCurveChartData>().apply {
            add(EmotionalCurveChartData(0F, "2019-07-15 8:00:00"))
            add(EmotionalCurveChartData(0F, "2019-07-15 10:00:00"))
            add(EmotionalCurveChartData(0F, "2019-07-15 12:00:00"))
            add(EmotionalCurveChartData(0F, "2019-07-15 14:00:00"))
            add(EmotionalCurveChartData(0F, "2019-07-15 16:00:00"))
            add(EmotionalCurveChartData(0F, "2019-07-15 18:00:00"))
        }
    }

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)

        tvTitle = holder.getView(R.id.tv_title)

        chartHelper = EmotionGraphLineChartHelper(holder.getView(com.dalbenor.app.R.id.line_chart) as LineChart)
        chartHelper?.init()

        // The URL is read when the click happens, so the value from the latest onBind is used; a
        // null or empty URL makes the click do nothing.
        tvTitle?.setOnClickListener(DebouncedOnClickListener { view ->
            if (explanationUrl.isNullOrEmpty()) {
                return@DebouncedOnClickListener
            }
            WebCurrencyActivity.startActivity(
                view.context,
                explanationUrl ?: "",
                com.dalbenor.app.R.string.data_description
            )

        })
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val item = castData(itemDataInfo.itemData) as BooleanAndAny<EmotionCurveEntity>?

        if (item?.flag == true) {
            holder.setGone(com.dalbenor.app.R.id.tv_vip_exclusive, false)
        } else {
            holder.setGone(com.dalbenor.app.R.id.tv_vip_exclusive, true)
        }

        tvTitle?.text = item?.obj?.name

        val chartData = item?.obj?.data
        // fixCurvePoints changes chartData in place, so a one-point list already holds three
        // points when the entries are built below.
        fixCurvePoints(chartData)

        val datas = arrayListOf<Entry>()
        if (!chartData.isNullOrEmpty()) {
            // The x value is the list index, not the time, so points are evenly spaced whatever
            // the gaps between their times. A null number is plotted as 0. Each entry keeps its
            // source object so the formatter can read its time.
            for (i in 0 until chartData.size) {
                datas.add(Entry(i.toFloat(), (chartData[i].number ?: 0F), chartData[i]))
            }
        } else {
            for (i in 0 until curveFakePoints.size) {
                datas.add(
                    Entry(
                        i.toFloat(),
                        (curveFakePoints[i].number ?: 0F),
                        curveFakePoints[i]
                    )
                )
            }
        }

        chartHelper?.setHorizontalAxisValueFormatter(object : ValueFormatter() {

            // Truncates the axis value to an index. For example, 2.0 picks datas[2] and shows its
            // time as HH:mm. Values below 0 or at or past datas.size give an empty label. Each
            // bind builds a new formatter over its own datas.
            override fun getFormattedValue(value: Float): String {
                return if (value >= 0F && value.toInt() < datas.size) {
                    val entry = datas[value.toInt()]
                    val data = entry.data as EmotionalCurveChartData

                    DateTimeFromatUtil.toCustomTime(data.time, "HH:mm")
                } else {
                    ""
                }
            }
        })


        // An item or curve without a color falls back to Color.BLUE.
        val color = item?.obj?.color ?: Color.BLUE
        chartHelper?.updateData(datas, color)

        explanationUrl = item?.obj?.explanationUrl

        // The help icon is shown only when there is a link to open.
        if (explanationUrl.isNullOrEmpty()) {
            tvTitle?.setCompoundDrawables(
                null,
                null,
                null,
                null
            )
        } else {
            tvTitle?.setCompoundDrawables(
                null,
                null,
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    com.dalbenor.app.R.drawable.ic_moon_help
                ),
                null
            )

            // setCompoundDrawables uses the drawable's current bounds, so the size is applied
            // afterwards only when the title is a DrawableTextView.
            if (tvTitle is DrawableTextView) {
                (tvTitle as DrawableTextView).textViewDrawableHelper?.applyDrawableSize()
            }

        }
    }

    // A single point is padded with zero points five minutes before and after it
    private fun fixCurvePoints(curvePoints: ArrayList<EmotionalCurveChartData>?) {
        // Only a list with exactly one point is changed; a null or empty list, or one with two or
        // more points, is left as it is.
        if (curvePoints.isNullOrEmpty() || curvePoints.size != 1) {
            return
        }
        val calendar = Calendar.getInstance()
        calendar.time = DateTimeFromatUtil.customTimeToDate(
            curvePoints[0].time,
            "yyyy-MM-dd HH:mm:ss"
        )
        // Example: a point at 12:00:00 gets a zero point at 11:55:00 inserted before it. Then +10
        // minutes from 11:55 adds a zero point at 12:05:00 at the end.
        calendar.add(Calendar.MINUTE, -5)

        curvePoints.add(
            0,
            EmotionalCurveChartData().apply {
                number = 0F
                time = DateTimeFromatUtil.toCustomTime(
                    calendar.time,
                    "yyyy-MM-dd HH:mm:ss"
                )
            }
        )

        // The offset is 10 because the calendar is already 5 minutes before the real point.
        calendar.add(Calendar.MINUTE, 10)

        curvePoints.add(
            EmotionalCurveChartData().apply {
                number = 0F
                time = DateTimeFromatUtil.toCustomTime(
                    calendar.time,
                    "yyyy-MM-dd HH:mm:ss"
                )
            }
        )
    }

    override fun getLayoutResource(): Int = com.dalbenor.app.R.layout.item_emotion_chart_page

}
