package com.dalbenor.app.data.entity.today

import android.graphics.Color

import com.github.mikephil.charting.data.BarEntry

/**
 * 扩展BarEntry ，增加柱子的色彩渐变参数
 */
class NamedBarEntry(
    x: Float,
    y: Float,
    var name: String? = "",
    var gradientStartColor: Int = Color.parseColor("#FFFAA01F"),
    var gradientEndColor: Int = Color.parseColor("#FFF9D907")
) : BarEntry(x, y)
