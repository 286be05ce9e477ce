/*
 * Models a chart payload made of three nullable lists of time-stamped points, one each for the
 * happy-and-quiet, quiet and focus curves, plus a recommendation flag.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

/**
 * 专注数据曲线和高兴与安静表情曲线
 */
class EmotionalCurveResponse :
    BaseServerResponse<EmotionalCurveResponse.EmotionalCurveData>() {
    class EmotionalCurveData {
        /**
         * 高兴和安静表情数据list
         */
        var happyAndQuiet: ArrayList<EmotionalCurveChartData>? = null

        /**
         * 安静表情数据list
         */
        var quiet: ArrayList<EmotionalCurveChartData>? = null

        /**
         * 专注数据list
         */
        var focus: ArrayList<EmotionalCurveChartData>? = null

        /**
         * Declared val, so code can read this flag but not reassign it; it starts at 0.
         */
        val isAiSettingImgRecommend: Int? = 0
    }

    /**
     * 图标的一组数据
     */
    class EmotionalCurveChartData {
        /**
         * number 数据
         */
        var number: Float? = 0f

        /**
         * 时间
         */
        var time: String? = null

        constructor()
        /**
         * Builds a point directly in code, e.g. (0.5f, time), while the empty constructor keeps 0f
         * and null.
         */
        constructor(number: Float?, time: String?) {
            this.number = number
            this.time = time
        }
    }

}
