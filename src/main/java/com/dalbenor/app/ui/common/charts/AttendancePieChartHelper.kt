/*
 * Draws attendance as a two-slice pie of attended versus unattended percentage. init is called
 * once to hide the legend and description and make the transparent ring around the hole invisible.
 * Each updateData call then builds fresh data with one colour per slice, or clears the chart when
 * counts are missing.
 */
package com.dalbenor.app.ui.common.charts

import android.graphics.Color
import android.graphics.Typeface

import androidx.annotation.ColorInt

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dalbenor.app.R

import java.util.ArrayList

import kotlin.math.roundToInt

class AttendancePieChartHelper(private val chart: PieChart) {

    fun init() {
        chart.legend.apply {
            isEnabled = false
        }
        chart.description.apply {
            isEnabled = false
        }
        chart.setNoDataText("")
        chart.setNoDataTextColor(Color.BLACK)
        chart.setTransparentCircleRadius(50f)
        chart.setTransparentCircleAlpha(0)
    }

    private fun createPieData(entries: ArrayList<PieEntry>, vararg colors: Int): PieData {
        val dataSet = PieDataSet(entries, "ok").apply {
            setColors(*colors)
            valueTextColor = Color.WHITE
            valueTextSize = 11f
            valueTypeface = Typeface.DEFAULT_BOLD
            valueFormatter = object: ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // A zero-percent slice gets no label, so an empty slice does not show 0%;
                    // other values are rounded, so 66.67 prints as 67%.
                    val isNonAttend = value == 0f
                    return if (!isNonAttend) "${value.roundToInt()}%" else ""
                }
            }
        }
        return PieData().apply {
            addDataSet(dataSet)
        }
    }

    fun updateData(attendedDays: Int?, unattendedDays: Int?,
                   @ColorInt attendedColor: Int,
                   @ColorInt unattendedColor: Int) {
        // If either count is missing or both are zero, the chart is cleared and shows the not-data text instead.
        if (attendedDays == null || unattendedDays == null || attendedDays + unattendedDays == 0) {
            chart.data = null
            chart.setNoDataText(chart.context.getString(R.string.not_data))
            return
        }
        val total = attendedDays + unattendedDays
        // Example: 2 attended and 1 unattended give a total of 3, an attendedValue of 66.67 and a
        // second slice of 33.33. Colours are applied in entry order, attended first.
        val attendedValue = attendedDays.toFloat() / total.toFloat() * 100f

        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(valueLimit(attendedValue), ""))
        // valueLimit keeps slices within 0 to 100 when a count is negative: 5 and -1 give a total
        // of 4 and an attendedValue of 125, which is clamped to 100, while -25 is clamped to 0.
        entries.add(PieEntry(valueLimit(100f - attendedValue), ""))

        val pieData = createPieData(entries, attendedColor, unattendedColor)

        chart.data = pieData
        // Clears any highlight left from the previous data before the 500 ms animation runs on
        // both axes.
        chart.highlightValue(null)
        chart.animateXY(500, 500)
    }

    private fun valueLimit(value: Float): Float {
        if (value > 100f) return 100f
        if (value < 0f) return 0f
        return value
    }
}
