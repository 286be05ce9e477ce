/*
 * A fragment that shows one student's chart data for a month or a year, in two line charts, a bar
 * chart and a radar chart. The mode and the student come from the arguments that instance() sets.
 * net sends a time to the presenter, or keeps it in pendingTime until initializationFragment. The
 * presenter returns chart data through the find callbacks, which pass it to showData. After
 * layout, the fragment reports its full content height to the callback set by
 * addAppendHeightMeasure.
 */
package com.dalbenor.app.ui.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.presenter.home.MoonlightBoxDataShowPresenter
import com.dalbenor.app.view.home.MoonlightBoxDataShowView

/**
 * 月光宝盒的月度或年度分析页：吸收曲线、情绪曲线、课程成绩条形图、兴趣雷达图
 */
class MoonlightBoxDataShowFragment : BaseFragment<MoonlightBoxDataShowPresenter>(), MoonlightBoxDataShowView {

    /**
     * 月度或年度
     */
    enum class TypeMode {
        MONTH, YEAR
    }

    /**
     * Set by addAppendHeightMeasure; if it is still null after layout, no height is reported.
     */
    private var heightMeasure: ((Int) -> Unit)? = null

    /**
     * net 在 presenter 创建前被调用时先记下时间，页面初始化后再请求
     */
    private var pendingTime: String? = null

    /**
     * Falls back to MONTH when the arguments or the key are missing.
     */
    override val typeModeState: TypeMode
        get() = arguments?.getSerializable(TYPE_MODE) as TypeMode? ?: TypeMode.MONTH

    /**
     * Is 0 when the arguments hold no student or the student has no id.
     */
    override val studentIdN: Long
        get() = (arguments?.getSerializable(STUDENT) as BabyInfoEvent?)?.id?.toLong() ?: 0L

    override fun iPresenter(): MoonlightBoxDataShowPresenter = MoonlightBoxDataShowPresenter(this)

    override fun initView(): Int = R.layout.fragment_moonlight_box_data_show

    override fun pageId(): Int = 0

    override fun initializationFragment(savedInstanceState: Bundle?) {
        // Without a view, no chart is set up and any pendingTime stays stored.
        val root = view ?: return
        initLineChart(root.findViewById(R.id.absorbed_chart))
        initLineChart(root.findViewById(R.id.emotion_chart))
        initBarChart(root.findViewById(R.id.course_chart))
        initRadarChart(root.findViewById(R.id.interest_chart))
        // BaseFragment sets its presenter field only after this call returns, so the one just
        // made is taken from basicApp.
        pendingTime?.let {
            // Cleared before the request so the stored time is sent only once.
            pendingTime = null
            basicApp.presenter?.net(it)
        }
        // 页面排好后把内容的完整高度交给宿主，宿主据此调整 ViewPager 的高度
        root.post {
            // The width is fixed to the page's width and the height is unbounded, so
            // measuredHeight is the full content height rather than the visible height.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            heightMeasure?.invoke(root.measuredHeight)
        }
    }

    /**
     * 页面内容需要的高度，排版后回调一次
     */
    fun addAppendHeightMeasure(measure: (Int) -> Unit): MoonlightBoxDataShowFragment {
        heightMeasure = measure
        return this
    }

    /**
     * 请求某一时段的数据
     * @param time 月度为 yyyy-MM，年度为 yyyy-MM（按其年份）
     */
    fun net(time: String) {
        if (presenter == null) {
            // Only the latest time is kept; an earlier pending time is replaced.
            pendingTime = time
            return
        }
        presenter.net(time)
    }

    override fun findAbsorbed(lineData: LineData) {
        showData(view?.findViewById<LineChart>(R.id.absorbed_chart), lineData)
    }

    override fun findEmotion(lineData: LineData) {
        showData(view?.findViewById<LineChart>(R.id.emotion_chart), lineData)
    }

    override fun findCourse(barData: BarData, xValue: ArrayList<String>) {
        val chart = view?.findViewById<BarChart>(R.id.course_chart) ?: return
        // Half the x spacing of 1, so neighbouring bars keep a gap between them.
        barData.barWidth = 0.5f
        chart.xAxis.valueFormatter = NameFormatter(xValue)
        // Asks for one label per course without forcing exact label positions.
        chart.xAxis.setLabelCount(xValue.size, false)
        showData(chart, barData)
    }

    override fun findInterest(radarData: RadarData, xValue: ArrayList<String>) {
        val chart = view?.findViewById<RadarChart>(R.id.interest_chart) ?: return
        chart.xAxis.valueFormatter = NameFormatter(xValue)
        showData(chart, radarData)
    }

    /**
     * 没有任何点时显示“暂无数据”
     */
    private fun <T : ChartData<out DataSet<out Entry>>> showData(chart: Chart<T>?, data: T) {
        chart ?: return
        // Setting the data to null makes the chart draw the no-data text set in initChart.
        chart.data = if (data.entryCount > 0) data else null
        // Redraws with either the new data or the empty state.
        chart.invalidate()
    }

    private fun initLineChart(chart: LineChart) {
        initAxisChart(chart)
        // A granularity of 1 keeps axis steps at whole numbers, so the toInt labels do not repeat.
        chart.xAxis.granularity = 1f
        // 月度按日，年度按月
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Reads typeModeState on each call: a value of 5 becomes "5日" in MONTH mode and
                // "5月" in YEAR mode.
                return if (typeModeState == TypeMode.MONTH) "${value.toInt()}日" else "${value.toInt()}月"
            }
        }
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = 100f
        // Three forced labels from 0 to 100 fall at 0, 50 and 100.
        chart.axisLeft.setLabelCount(3, true)
    }

    private fun initBarChart(chart: BarChart) {
        initAxisChart(chart)
        chart.xAxis.granularity = 1f
        chart.axisLeft.axisMinimum = 0f
        chart.setFitBars(true)
        chart.setDrawValueAboveBar(true)
    }

    private fun initAxisChart(chart: BarLineChartBase<*>) {
        initChart(chart)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.axisLeft.gridColor = Color.LTGRAY
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
    }

    private fun initRadarChart(chart: RadarChart) {
        initChart(chart)
        chart.xAxis.textColor = Color.parseColor("#666666")
    }

    private fun initChart(chart: Chart<*>) {
        chart.setNoDataText(getString(R.string.not_data))
        chart.setNoDataTextColor(Color.parseColor("#999999"))
        chart.setTouchEnabled(false)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
    }

    /**
     * 按下标取课程名作为坐标文字
     */
    private class NameFormatter(private val names: List<String>) : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Axis values are used as list indexes, so 0 gives the first course name and an index
            // out of range gives an empty label.
            return names.getOrNull(value.toInt()) ?: ""
        }
    }

    companion object {
        private const val TYPE_MODE = "TYPE_MODE"
        private const val STUDENT = "STUDENT"

        fun instance(typeMode: TypeMode, student: BabyInfoEvent): MoonlightBoxDataShowFragment {
            val fragment = MoonlightBoxDataShowFragment()
            // Arguments are restored when the fragment is recreated, so the getters above read
            // these keys rather than fields.
            fragment.arguments = Bundle().apply {
                putSerializable(TYPE_MODE, typeMode)
                putSerializable(STUDENT, student)
            }
            return fragment
        }
    }
}
