/*
 * Server response carrying arrival and departure times and image URLs, with a Serializable payload
 * whose helpers shorten the stored timestamps to hour and minute for display.
 */
package com.dalbenor.app.data.entity.response

import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import java.io.Serializable

class ArriveAndLeaveInfoResponse : BaseServerResponse<ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData>() {

    class ArriveAndLeaveInfoData : Serializable {
        var arriveSchoolTime: String? = null // 到园时间
        var arriveSchoolImg: String? = null // 到园图片url
        var leaveSchoolTime: String? = null // 离园时间
        var leaveSchoolImg: String? = null // 离园图片url

        /**
         * 格式化后的到园时间
         */
        fun getFormattedArriveSchoolTime(): String {
            // Null or empty input returns an empty string without calling the date utility; a
            // value in yyyy-MM-dd HH:mm:ss form ending 08:05:30 becomes 08:05.
            if (arriveSchoolTime.isNullOrEmpty()) {
                return ""
            }
            return DateTimeUtils.reformatDate(arriveSchoolTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        }

        /**
         * 格式化后的离园时间
         */
        fun getFormattedLeaveSchoolTime(): String {
            if (leaveSchoolTime.isNullOrEmpty()) {
                return ""
            }
            // Same rule as the arrival time: empty input gives an empty string.
            return DateTimeUtils.reformatDate(leaveSchoolTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        }

    }
}
