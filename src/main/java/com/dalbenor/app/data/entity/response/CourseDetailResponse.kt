/*
 * Server response for one course's detail: a text analysis, three chart series reusing the
 * emotional-curve data type, and a list of picture entries.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

class CourseDetailResponse : BaseServerResponse<CourseDetailResponse.Data>() {
    
    class Data {
        var focusAnalysis: String? = null
        var focus: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>? = null
        var quiet: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>? = null
        var happyAndQuiet: ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>? = null
        var aiImageMessageMoodList: ArrayList<PictureListResponse.FocusPicture>? = null
    }
}
