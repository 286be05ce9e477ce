/*
 * Describes one emotion curve chart: its display name, its chart data points, its line color and a
 * link that explains the chart. The companion factories build the happy, quiet and focus variants.
 * Each one takes its name from string resources through the given Context, parses a fixed hex
 * color, and reads its explanation URL from HomepageTodayRepository at construction time.
 */
package com.dalbenor.app.data.entity.today

import android.content.Context
import android.graphics.Color

import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.source.HomepageTodayRepository

import java.util.ArrayList

/**
 * 快乐、安静及专注曲线图的实体类
 */
class EmotionCurveEntity(
    var name: String? = null,
    var data: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>? = null,
    var color: Int? = null,
    var explanationUrl: String? = null
) {

    companion object {
        /**
         * JvmStatic lets Java callers invoke these factories as static methods on
         * EmotionCurveEntity.
         */
        @JvmStatic
        fun happy(ctx: Context, data: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>) =
                EmotionCurveEntity(ctx.getString(R.string.emotion_value), data,
                    Color.parseColor("#48A936"), HomepageTodayRepository.happyAndQuietChartExplanationUrl
                )

        /**
         * Quiet reads quietChartExplanationUrl, while happy reads
         * happyAndQuietChartExplanationUrl, so the two charts can link to different pages.
         */
        @JvmStatic
        fun quiet(ctx: Context, data: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>) =
                EmotionCurveEntity(ctx.getString(R.string.quiet_index), data,
                    Color.parseColor("#F4A418"),
                    HomepageTodayRepository.quietChartExplanationUrl
                )

        @JvmStatic
        fun focus(ctx: Context, data: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>) =
                EmotionCurveEntity(ctx.getString(R.string.absorbed_value), data,
                    Color.parseColor("#F8583C"),
                    HomepageTodayRepository.focusChartExplanationUrl
                )
    }
}
