/*
 * Pairs the baby's profile from a BabyInfoEvent with its arrive-and-leave attendance data; both
 * start null and are set separately.
 */
package com.dalbenor.app.data.entity.today

import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.event.BabyInfoEvent

/**
 * <p>今日实况中的基本信息（宝宝姓名年龄照片以及签到信息）
 */
class BabyAndAttendanceInfo {
    var babyInfo: BabyInfoEvent? = null
    var attendanceInfo: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData? = null
}
