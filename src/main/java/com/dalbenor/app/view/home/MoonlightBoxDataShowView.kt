/*
 * Contract for the analysis page. The implementer exposes typeModeState and studentIdN and
 * receives ready-made chart data through four callbacks. Bar and radar data arrive with the label
 * list for their x axis.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.ui.fragment.home.MoonlightBoxDataShowFragment
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.RadarData

/**
 * 月光盒的月度、年度分析图表
 */
interface MoonlightBoxDataShowView : BaseIView {

    /**
     * 月度或年度
     */
    val typeModeState: MoonlightBoxDataShowFragment.TypeMode

    val studentIdN: Long

    /**
     * 专注力曲线
     */
    fun findAbsorbed(lineData: LineData)

    /**
     * 情绪曲线
     */
    fun findEmotion(lineData: LineData)

    /**
     * 各课程的柱状图，xValue 为课程名
     */
    fun findCourse(barData: BarData, xValue: ArrayList<String>)

    /**
     * 兴趣雷达图，xValue 为课程名
     */
    fun findInterest(radarData: RadarData, xValue: ArrayList<String>)
}
