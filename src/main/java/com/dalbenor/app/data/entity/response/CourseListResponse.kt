/*
 * Server response whose payload is a list of courses, each with name, content, class and room ids,
 * start and end time strings, and a passed-day flag.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

class CourseListResponse : BaseServerResponse<ArrayList<CourseListResponse.CourseData>>() {

    class CourseData {
        var id: String? = null
        var courseName: String? = null// 课程名
        var courseContent: String? = null// 课程内容
        var classId: Long? = 0// 所属班级id ,
        var roomId: Long? = 0// 教室id ,
        var courseStartTime: String? = null// 课程开始时间 ,
        var courseEndTime: String? = null// 课程结束时间 ,
        /**
         * Starts as true, unlike the numeric ids, which start at 0.
         */
        var isPassedDay: Boolean? = true
    }
}
