/*
 * Plots one emotion's values over time as a filled line chart, with the title, colours and
 * left-axis words chosen by the emotion type. setData may be called before or after the view
 * exists. It stores the type, the empty flag and a freshly built LineDataSet. mappingChartData and
 * initPageType both return early until the view and that data set are present, so whichever of
 * setData and initializationFragment runs second puts the data on screen. The x axis shows entry
 * indices, and its labels come from the EmotionDetailsEntity attached to each Entry.
 */
package com.dalbenor.app.ui.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.EmotionDetailsEntity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.view.home.EmotionDetailsView.EmotionType
import me.jessyan.autosize.internal.CancelAdapt
import java.util.ArrayList
import java.util.Calendar

class PushEmotionMoreFragment : BaseFragment<BaseIPresenter<BaseIView>>(), CancelAdapt {
    /**
     * These are six zero-valued points at two-hour steps, used by createLineData when setData
     * receives an empty list, so a flat line with time labels is still drawn; they are built only
     * on first use.
     */
    private val emptyDataList: ArrayList<EmotionDetailsEntity> by lazy {
        arrayListOf(
            EmotionDetailsEntity(0, "2019-07-15 8:00:00"),
            EmotionDetailsEntity(0, "2019-07-15 10:00:00"),
            EmotionDetailsEntity(0, "2019-07-15 12:00:00"),
            EmotionDetailsEntity(0, "2019-07-15 14:00:00"),
            EmotionDetailsEntity(0, "2019-07-15 16:00:00"),
            EmotionDetailsEntity(0, "2019-07-15 18:00:00")
        )
    }
    /**
     * Stays null until setData runs; both mappingChartData and initPageType return early while it
     * is null.
     */
    private var lineDataSet: LineDataSet? = null
    private var curveLineType: EmotionType? = null
    /**
     * Starts true and is changed only by setData; mappingChartData shows empty_text while it is
     * true.
     */
    private var isEmptyData = true
    
    /**
     * This page uses no presenter.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    /**
     * initCahrtView styles the chart first. If setData already ran, the next two calls draw the
     * stored data now; otherwise they return early and setData draws it later.
     */
    override fun initializationFragment(savedInstanceState: Bundle?) {
        initCahrtView()
        mappingChartData()
        initPageType()
    }

    override fun initView(): Int {
        return R.layout.fragment_push_emotion_more
    }

    /**
     * 添加数据
     */
    fun setData(
        curveLineData: ArrayList<EmotionDetailsEntity>,
        curveLineType: EmotionType
    ): PushEmotionMoreFragment {
        // The list passed in may be modified: createLineData adds two padding entries when it
        // holds exactly one item.
        this.curveLineType = curveLineType
        // Tested before createLineData, although padding only ever turns a size of 1 into 3, so
        // the result would be the same either way.
        isEmptyData = curveLineData.size == 0
        lineDataSet = createLineData(curveLineData)
        mappingChartData()
        initPageType()
        // Returning this lets a caller create the fragment and set its data in one expression.
        return this
    }

    /**
     * 设置布局文字标题
     */
    private fun initPageType() {
        // It needs the title view, the chart, a type and a data set; before setData or before the
        // view exists, it does nothing.
        if (view?.findViewById<TextView>(R.id.title_name) == null || curveLineType == null || lineDataSet == null
            || view?.findViewById<LineChart>(R.id.line_chart) == null
        ) return
        // Each branch sets the title, uses one hex colour for both line and fill, and sets a fill
        // drawable. It also forces exactly three left-axis labels, which land at 0, 50 and 100
        // because initCahrtView fixes the range at 0–100, and the formatter turns those into
        // words. For example, 50f becomes toInt 50, which gives "平静".
        when (curveLineType!!) {
            EmotionType.happy -> {
                view?.findViewById<TextView>(R.id.title_name)?.text = "快乐指数"
                lineDataSet?.color = Color.parseColor("#48A936")
                lineDataSet?.fillColor = Color.parseColor("#48A936")
                // context!! throws if the fragment has no context when this runs.
                lineDataSet?.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_happy)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.setLabelCount(3, true)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value.toInt() == 0)
                            return "0"
                        else if (value.toInt() == 50)
                            return "平静"
                        else if (value.toInt() == 100)
                            return "开心"
                        else
                            return ""
                    }
                }
            }
            // This branch labels the top value 100 with "平静" and leaves 50 blank, unlike the other
            // types.
            EmotionType.quiet -> {
                view?.findViewById<TextView>(R.id.title_name)?.text = "安静指数"
                lineDataSet?.color = Color.parseColor("#F4A418")
                lineDataSet?.fillColor = Color.parseColor("#F4A418")
                lineDataSet?.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_quiet)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.setLabelCount(3, true)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value.toInt() == 0)
                            return "0"
                        else if (value.toInt() == 100)
                            return "平静"
                        else
                            return ""
                    }
                }
            }
            EmotionType.curious -> {
                view?.findViewById<TextView>(R.id.title_name)?.text = "好奇指数"
                lineDataSet?.color = Color.parseColor("#F96616")
                lineDataSet?.fillColor = Color.parseColor("#F96616")
                lineDataSet?.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_curious)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.setLabelCount(3, true)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value.toInt() == 0)
                            return "0"
                        else if (value.toInt() == 50)
                            return "平静"
                        else if (value.toInt() == 100)
                            return "好奇"
                        else
                            return ""
                    }
                }
            }
            EmotionType.sad -> {
                view?.findViewById<TextView>(R.id.title_name)?.text = "难过指数"
                lineDataSet?.color = Color.parseColor("#F136E2")
                lineDataSet?.fillColor = Color.parseColor("#F136E2")
                lineDataSet?.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_sad)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.setLabelCount(3, true)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value.toInt() == 0)
                            return "0"
                        else if (value.toInt() == 50)
                            return "平静"
                        else if (value.toInt() == 100)
                            return "难过"
                        else
                            return ""
                    }
                }
            }
            EmotionType.fear -> {
                view?.findViewById<TextView>(R.id.title_name)?.text = "害怕指数"
                lineDataSet?.color = Color.parseColor("#13C1E6")
                lineDataSet?.fillColor = Color.parseColor("#13C1E6")
                lineDataSet?.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_fear)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.setLabelCount(3, true)
                view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value.toInt() == 0)
                            return "0"
                        else if (value.toInt() == 50)
                            return "平静"
                        else if (value.toInt() == 100)
                            return "害怕"
                        else
                            return ""
                    }
                }
            }
        }
    }

    /**
     * 创建折线图的数据
     */
    private fun createLineData(curveLineData: ArrayList<EmotionDetailsEntity>): LineDataSet {
        // A lone point is padded with zero-valued entries 5 minutes before and after it. For
        // example, "2019-07-15 10:00:00" gains 09:55:00 at index 0 and 10:05:00 at the end, since
        // -5 then +10 leaves the calendar at +5 minutes.
        if (curveLineData.size == 1) {
            val cal = Calendar.getInstance()
            cal.time = (DateTimeFromatUtil.customTimeToDate(curveLineData[0].moodTime, "yyyy-MM-dd HH:mm:ss"))
            cal.add(Calendar.MINUTE, -5)
            curveLineData.add(
                0,
                EmotionDetailsEntity(0, DateTimeFromatUtil.toCustomTime(cal.time, "yyyy-MM-dd HH:mm:ss"))
            )
            cal.add(Calendar.MINUTE, 10)
            curveLineData.add(
                EmotionDetailsEntity(0, DateTimeFromatUtil.toCustomTime(cal.time, "yyyy-MM-dd HH:mm:ss"))
            )
        }
        val list = ArrayList<Entry>()
        // The x value is the list index, not the time, so points are evenly spaced whatever the
        // time gaps. The entity is stored as Entry data so the x-axis formatter can read its time.
        if (curveLineData.size != 0) {
            for (k in 0 until curveLineData.size) {
                list.add(Entry(k.toFloat(), curveLineData[k].moodValue.toFloat(), curveLineData[k]))
            }
        } else {
            // This runs only for an empty input, drawing the placeholder zeros.
            for (k in 0 until emptyDataList.size) {
                list.add(Entry(k.toFloat(), emptyDataList[k].moodValue.toFloat(), emptyDataList[k]))
            }
        }
        // The label is never shown because initCahrtView disables the legend.
        val lineDataSet = LineDataSet(list, "情绪曲线")
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        // This draws a smoothed curve through the points instead of straight segments.
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawVerticalHighlightIndicator(false)
        lineDataSet.lineWidth = 1f

        //设置折线下面的背景颜色是否显示
        lineDataSet.setDrawFilled(true)
        return lineDataSet
    }

    /**
     * 将数据布局至折线图
     */
    private fun mappingChartData() {
        // This returns early until both the chart view and a data set exist.
        if (view?.findViewById<LineChart>(R.id.line_chart) == null || lineDataSet == null) return

        // This branch only makes the empty text visible; nothing here hides it again when real
        // data arrives later.
        if (isEmptyData)
            view?.findViewById<TextView>(R.id.empty_text)?.visibility = View.VISIBLE

        // Each call wraps the single set in a new LineData, which replaces whatever the chart
        // showed before.
        val lineData = LineData()
        lineData.addDataSet(lineDataSet)
        view?.findViewById<LineChart>(R.id.line_chart)?.data = lineData

        // This forces min(size, 6) evenly spaced labels. With 3 entries they fall at 0, 1 and 2.
        // With 10 entries they fall at 0, 1.8, 3.6, 5.4, 7.2 and 9, which the formatter truncates
        // to indices 0, 1, 3, 5, 7 and 9.
        view?.findViewById<LineChart>(R.id.line_chart)?.xAxis?.setLabelCount(
            if (lineDataSet!!.values.size < 6)
                lineDataSet!!.values.size
            else
                6, true
        )

        view?.findViewById<LineChart>(R.id.line_chart)?.xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The bounds check returns "" for label positions outside the entry indices
                // instead of indexing past the list.
                return if (value >= 0 && value.toInt() < lineDataSet!!.values.size) {
                    (lineDataSet!!.values[value.toInt()].data as EmotionDetailsEntity).let {
                        // This shows only the hour and minute of the attached entity's moodTime.
                        DateTimeFromatUtil.toCustomTime(it.moodTime, "HH:mm")
                    }
                } else
                    ""
            }
        }
    }

    /**
     * 设置图表详情
     */
    private fun initCahrtView() {
        // 设置图表一些属性
        view?.findViewById<LineChart>(R.id.line_chart)?.setNoDataText("暂无个人数据")
        // initCahrtView runs once from initializationFragment, when the view exists; every line
        // looks the chart up again by id.
        view?.findViewById<LineChart>(R.id.line_chart)?.setNoDataTextColor(Color.parseColor("#999999"))
        // Zooming is disabled, so the chart always shows the whole series.
        view?.findViewById<LineChart>(R.id.line_chart)?.setScaleEnabled(false)
        // Only the left axis carries the 0–100 scale.
        view?.findViewById<LineChart>(R.id.line_chart)?.axisRight?.isEnabled = false
        view?.findViewById<LineChart>(R.id.line_chart)?.legend?.isEnabled = false
        view?.findViewById<LineChart>(R.id.line_chart)?.description?.isEnabled = false
        view?.findViewById<LineChart>(R.id.line_chart)?.setDrawGridBackground(false)

        // The range is fixed at 0–100 so that the three forced labels from initPageType fall
        // exactly on 0, 50 and 100.
        view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.mAxisMaximum = 100f
        view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.axisMinimum = 0f
        view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.axisMaximum = 100f

        val xAxis = view?.findViewById<LineChart>(R.id.line_chart)?.xAxis
        view?.findViewById<LineChart>(R.id.line_chart)?.axisLeft?.setDrawGridLines(false)
        xAxis?.position = XAxis.XAxisPosition.BOTTOM //设置x轴在底部
        xAxis?.textSize = 12f
        xAxis?.setDrawGridLines(false) //是否显示网格线
        // The step of 1 matches the x values, which are whole entry indices.
        xAxis?.granularity = 1f //设置最小间隔
        // This adds room below the chart for the 12-sized time labels.
        view?.findViewById<LineChart>(R.id.line_chart)?.extraBottomOffset = 10f
    }

    /**
     * 页面类型
     */
    override fun pageId(): Int {
        // This page always reports 0 as its id.
        return 0
    }

}
