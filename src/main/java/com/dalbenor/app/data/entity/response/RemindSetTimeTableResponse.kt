/*
 * Models a reminder-timetable response whose payload carries only messageContent, a nullable
 * string that starts as null.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

/**
 * 提醒课程表结果
 */
class RemindSetTimeTableResponse :
    BaseServerResponse<RemindSetTimeTableResponse.RemindSetTimeTableData>() {
    class RemindSetTimeTableData {
        var messageContent: String? = null
    }
}
