/*
 * Configures a read-only line chart with a 0 to 100 left axis and renders one filled, smoothed
 * series. init must run first. Afterwards, callers may adjust axis ranges and the horizontal label
 * formatter, and each updateData call replaces the whole chart data with a single new series in
 * the given colour.
 */
package com.dalbenor.app.ui.common.charts

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorInt

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dalbenor.app.R

class EmotionGraphLineChartHelper(private val chart: LineChart) {

    fun init() {
        initHorizontalAxis()
        initVerticalAxis()
        initOtherSettings()
    }

    private fun initHorizontalAxis() {
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.textSize = 8f
        chart.xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps horizontal labels at least one unit apart, so they do not fall
        // on fractional steps between whole x values.
        chart.xAxis.granularity = 1f
    }

    private fun initVerticalAxis() {
        chart.axisRight.apply {
            isEnabled = false
        }
        // Fixes the vertical scale at 0 to 100, with dashed grid lines drawn behind the line;
        // updateVerticalAxisRange can later override this range.
        chart.axisLeft.apply {
            mAxisMaximum = 100f
            axisMinimum = 0f
            axisMaximum = 100f
            textSize = 8f
            setDrawGridLines(true)
            gridColor = Color.LTGRAY
            setDrawGridLinesBehindData(true)
            enableGridDashedLine(8f, 8f, 0f)
        }
    }

    private fun initOtherSettings() {
        chart.setNoDataText(chart.context.getString(R.string.not_data))
        chart.setNoDataTextColor(Color.parseColor("#999999"))
        chart.setScaleEnabled(false)
        // Touch is off entirely, so the chart is display-only and never shows highlights.
        chart.setTouchEnabled(false)
        chart.isHighlightPerDragEnabled = false
        chart.isHighlightPerTapEnabled = false
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.setExtraBottomOffset(10f)
    }

    fun updateHorizontalAxisRange(min: Float, max: Float, labelCount: Int) {
        chart.xAxis.axisMinimum = min
        chart.xAxis.axisMaximum = max
        // The label count here is not forced, while createLineData sets a forced count, so
        // whichever of the two runs last decides the horizontal labels.
        chart.xAxis.setLabelCount(labelCount, false)
    }

    fun updateVerticalAxisRange(min: Float, max: Float, labelCount: Int) {
        chart.axisLeft.axisMinimum = min
        chart.axisLeft.axisMaximum = max
        chart.axisRight.axisMinimum = min
        chart.axisRight.axisMaximum = max
        chart.axisLeft.labelCount = labelCount
    }

    private fun createLineData(entries: List<Entry>, @ColorInt graphColor: Int): LineData {
        val lineDataSet = LineDataSet(entries, null).apply {
            setDrawFilled(true)
            color = graphColor
            fillColor = graphColor
            // The fill fades from the series colour at the top to transparent at the bottom.
            fillDrawable = GradientDrawable().apply {
                colors = intArrayOf(graphColor, Color.TRANSPARENT)
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            }
            setDrawValues(false)
            valueTextColor = Color.WHITE
            valueTextSize = 13.43f
            setDrawCircles(false)
            setDrawCircleHole(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawVerticalHighlightIndicator(false)
            setLineWidth(1f)
        }
        // At most 6 labels on the horizontal axis
        chart.xAxis.setLabelCount(if (lineDataSet.values.size < 6) lineDataSet.values.size else 6, true)
        // Example: 4 entries force 4 evenly spaced labels, and 10 entries force 6.
        return LineData(lineDataSet)
    }

    fun setHorizontalAxisValueFormatter(valueFormatter: ValueFormatter?) {
        chart.xAxis.valueFormatter = valueFormatter
    }

    fun updateData(entries: List<Entry>, @ColorInt graphColor: Int) {
        // Each call rebuilds the series and resets the horizontal label count from the new entry
        // count.
        chart.data = createLineData(entries, graphColor)
    }
}
