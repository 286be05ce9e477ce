/*
 * A screen contract that receives mood curve data, with an enum whose lowercase constants name
 * five emotion categories.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.response.FindMoodCurveResponse

interface EmotionDetailsView : BaseIView {
    enum class EmotionType {
        happy, quiet, curious, sad, fear
    }

    fun onEvent(data: FindMoodCurveResponse.DataBean)
}
