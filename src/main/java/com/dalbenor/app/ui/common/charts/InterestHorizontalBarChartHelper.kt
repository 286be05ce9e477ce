/*
 * Configures an MPAndroidChart HorizontalBarChart so that its right YAxis acts as the visible
 * horizontal value axis, its XAxis acts as the vertical category axis, and a custom renderer draws
 * each bar with its own gradient. Call init first: it reads the axis name that the custom axis
 * renderer draws, applies fixed styling, installs both renderers and sets default ranges. After
 * that, updateData resizes the view's layout height to fit the bar count and replaces the chart
 * data. Bar thickness and the gap between bars keep fixed dp proportions. The range, formatter and
 * value-position setters can then adjust the chart.
 */
package com.dalbenor.app.ui.common.charts

import android.graphics.Canvas
import android.graphics.Color
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.model.GradientColor
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart
import com.library.app.utils.ResUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.today.NamedBarEntry

/**
 * 水平柱状图帮助类，封装了常用操作
 */

class InterestHorizontalBarChartHelper(private val chart: HorizontalBarChart) {

    /**
     * Bar thickness and gap in pixels. Together they set the bar width fraction in createBarData
     * and the view height in calculateChartViewHeight.
     */
    private var barHeight = ResUtils.dp2px(chart.context, 24f).toFloat()
    private var barMargin = ResUtils.dp2px(chart.context, 10f).toFloat()


    /**
     * Set in init before the custom renderer is installed. The renderer reads it on every label
     * draw.
     */
    private lateinit var horizontalAxisName: String

    fun init() {
        horizontalAxisName = chart.context.getString(R.string.interestingness)
        initHorizontalAxis()
        initVerticalAxis()
        initOtherSettings()

        // default
        updateHorizontalAxisRange(0f, 100f, 11)
        // The range -0.6 to 4.6 spans category positions 0 through 4, with 0.6 units of room
        // outside the outer ones.
        updateVerticalAxisRange(-0.6f, 4.6f, 5)
    }

    /***
     * 水平坐标轴 [com.github.mikephil.charting.components.YAxis]
     */
    private fun initHorizontalAxis() {
        // left
        chart.axisLeft.isEnabled = false

        // right
        chart.axisRight.isEnabled = true
        chart.axisRight.setDrawAxisLine(false)
        chart.axisRight.setDrawGridLines(true)
        chart.axisRight.gridLineWidth = 0.5f
        chart.axisRight.gridColor = Color.parseColor("#FFF1F1F1")
        chart.axisRight.textSize = 8f
        chart.axisRight.yOffset = -6f
    }

    /**
     * 垂直坐标轴 [com.github.mikephil.charting.components.XAxis]
     */
    private fun initVerticalAxis() {
        // In a horizontal bar chart the XAxis runs vertically, and BOTTOM places its labels on the
        // left side of the bars.
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.textSize = 8f
    }

    /**
     * 其它设置
     */
    private fun initOtherSettings() {
        chart.description.isEnabled = false
        chart.setDrawGridBackground(false)

        chart.legend.isEnabled = false

        chart.extraTopOffset = 0f
        // Extra bottom space leaves room below the content area, and the negative side offsets
        // pull the content toward the view edges.
        chart.extraBottomOffset = 32f
        chart.extraLeftOffset = -5f
        chart.extraRightOffset = -5f

        // Highlighting, scaling and touch are all turned off, so the chart only displays data.
        chart.isHighlightFullBarEnabled = false
        chart.isHighlightPerDragEnabled = false
        chart.isHighlightPerTapEnabled = false
        chart.setFitBars(false)

        chart.setDrawValueAboveBar(false)

        chart.setScaleEnabled(false)
        chart.setTouchEnabled(false)

        // Both renderers replace the library defaults. The axis renderer also draws the axis name
        // beside the horizontal labels.
        chart.rendererRightYAxis = createCustomHorizontalAxisRenderer()
        chart.setRenderer(GradientHorizontalBarChartRenderer(chart.context, chart, chart.animator, chart.viewPortHandler))
    }

    /**
     * 用于显示水平坐标轴名称
     */
    private fun createCustomHorizontalAxisRenderer(): YAxisRendererHorizontalBarChart =
            object : YAxisRendererHorizontalBarChart(chart.viewPortHandler, chart.axisRight, chart.getTransformer(YAxis.AxisDependency.RIGHT)) {

                // Draws the normal tick labels, then draws the axis name once to the left of the
                // content rectangle. Its x is the content's left edge minus half the measured text
                // width and minus the vertical axis's xOffset. Its y, fixedPosition minus offset,
                // is shared with the labels.
                override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray, offset: Float) {
                    super.drawYLabels(c, fixedPosition, positions, offset)

                    if (c != null) {
                        val text = horizontalAxisName
                        val leftAxisRight = chart.viewPortHandler.contentRect.left
                        c.drawText(text, leftAxisRight - mAxisLabelPaint.measureText(text) / 2f - chart.xAxis.xOffset, fixedPosition - offset, mAxisLabelPaint)
                    }
                }

            }

    fun setHorizontalAxisLabelFormatter(formatter: ValueFormatter) {
        chart.axisRight.valueFormatter = formatter
    }

    fun setVerticalAxisLabelFormatter(formatter: ValueFormatter) {
        chart.xAxis.valueFormatter = formatter
    }

    /**
     * Both value axes get the same range. The library plots bars against the left axis by default,
     * so matching it with the displayed right axis keeps the labels aligned with the bar lengths.
     * Only the right axis gets a label count because the left one is hidden.
     */
    fun updateHorizontalAxisRange(min: Float, max: Float, labelCount: Int) {
        chart.axisLeft.axisMinimum = min
        chart.axisLeft.axisMaximum = max
        chart.axisRight.axisMinimum = min
        chart.axisRight.axisMaximum = max
        chart.axisRight.labelCount = labelCount
    }

    fun updateVerticalAxisRange(min: Float, max: Float, labelCount: Int) {
        chart.xAxis.axisMinimum = min
        chart.xAxis.axisMaximum = max
        // With force set to false, labelCount is a hint and is not forced into exactly that many
        // evenly spaced labels.
        chart.xAxis.setLabelCount(labelCount, false)
    }

    private fun createBarData(barEntries: List<NamedBarEntry>, valueTextColor: Int): BarData {
        val dataSet = BarDataSet(barEntries, null)
        // One gradient per entry, matched by index, so each bar gets its own start and end color.
        // An empty list gives an empty data set.
        val gradientColors = mutableListOf<GradientColor>()
        val count = barEntries.size
        for (i in 0 until count) {
            gradientColors.add(GradientColor(barEntries[i].gradientStartColor, barEntries[i].gradientEndColor))
        }
        dataSet.gradientColors = gradientColors
        dataSet.setDrawValues(true)
        dataSet.valueTextColor = valueTextColor
        dataSet.valueTextSize = 13.43f
        val data = BarData(dataSet)
        // Bar width is a fraction of the one-unit spacing between categories: 24 / (10 + 24) ≈
        // 0.706. Bars and gaps therefore keep the same 24:10 ratio as the pixel sizes used to size
        // the view.
        data.barWidth = (barHeight / (barMargin + barHeight))
        return data
    }

    fun updateData(barEntries: List<NamedBarEntry>, valueTextColor: Int) {
        // Resizes the view for the new bar count first, then replaces the data.
        resizeChartView(barEntries.size)
        chart.data = createBarData(barEntries, valueTextColor)
    }

    private fun resizeChartView(barCount: Int) {
        val chartViewHeight = calculateChartViewHeight(barCount)
        // Requests a new layout only when the integer height changes. If the view has no layout
        // params, nothing is resized.
        if (chart.height != chartViewHeight.toInt()) {
            val lp = chart.layoutParams
            if (lp != null) {
                lp.height = chartViewHeight.toInt()
                chart.layoutParams = lp
            }
        }
    }

    private fun calculateChartViewHeight(barCount: Int): Float {
        val paddingTop = ResUtils.dp2px(chart.context, 16.5f)
        val paddingBottom = ResUtils.dp2px(chart.context, 36.5f)
        // With zero or a negative bar count, the height is only the top and bottom padding.
        if (barCount <= 0) {
            return paddingTop.toFloat() + paddingBottom
        }
        // n bars need n bar heights and n - 1 gaps. For 3 bars that is 3×24 + 2×10 = 92 dp, plus
        // 16.5 + 36.5 dp of padding, 145 dp in total, converted to pixels.
        return barHeight * barCount + barMargin * (barCount - 1) + paddingTop + paddingBottom
    }

    /**
     * 设置是否在柱顶绘制值
     */
    fun setDrawValueAboveBar(drawValueAboveBar: Boolean) {
        chart.setDrawValueAboveBar(drawValueAboveBar)
        // Redraws at once because this changes only how values are drawn, not the data.
        chart.invalidate()
    }
}
