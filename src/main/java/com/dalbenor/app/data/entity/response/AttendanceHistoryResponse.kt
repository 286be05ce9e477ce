/*
 * Server response for one student's monthly attendance: counts plus a list of daily Clocking
 * entries. Each entry's format() parses its timestamp, fills dayOfWeek and formattedTime as a side
 * effect, and returns a week-of-month label, so those two properties stay null until format() runs
 * on a non-empty time.
 */
package com.dalbenor.app.data.entity.response

import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import java.util.Calendar
import java.util.Date

class AttendanceHistoryResponse : BaseServerResponse<AttendanceHistoryResponse.AttendanceHistoryData>() {

    class AttendanceHistoryData {
        var studentId: Long? = 0// 学生id ,
        var studentName: String? = null// 学生名称 ,
        var absenteeism: Int? = 0// 旷课 ,
        var realAttendance: Int? = 0// 实际出勤 ,
        var monthCheckingInId: Long? = 0// 月度统计主键id ,
        var recordAttendanceDays: Int? = 0// 记录出勤天数
        var clocking: ArrayList<Clocking>? = null// 考勤列表
    }

    class Clocking {
        var id: Any? = null

        var clockingStart: Int? = 0 //1出勤 非1缺勤
        var time: String? = null // 时间

        var dayOfWeek: String? = null
            private set
        var formattedTime: String? = null
            private set
        fun format(): String {
            // Without a time, returns an empty string and leaves dayOfWeek and formattedTime as
            // they were.
            if (time.isNullOrEmpty()) {
                return ""
            }
            val convert: Date = DateTimeUtils.parseDatetime(time, "yyyy-MM-dd HH:mm:ss")
            val cal = Calendar.getInstance()
            cal.time = convert
            dayOfWeek = DateTimeUtils.getDayOfWeekStr(cal, "星期")
            formattedTime = DateTimeUtils.formatDatetime(convert, "yyyy-MM-dd")
            // Values 1 to 6 map to ordinal week labels; 0, which Calendar can return for days
            // before the month's first week under some first-day-of-week settings, falls to the
            // unknown label.
            return when (cal.get(Calendar.WEEK_OF_MONTH)) {
                1 -> "第一周"
                2 -> "第二周"
                3 -> "第三周"
                4 -> "第四周"
                5 -> "第五周"
                6 -> "第六周"
                else -> "未知"
            }
        }

        /**
         * 是否出勤
         */
        fun isAttended(): Boolean {
            return clockingStart == 1
        }
    }
}
