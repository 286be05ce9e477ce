/*
 * Deprecated holder that groups a list of baby performance pictures under one course name, with
 * the course start and end times kept as plain strings.
 */
package com.dalbenor.app.data.entity.response.picture

import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity

import java.util.ArrayList

@Deprecated("全部照片页面不需要照片分组功能了")
class PictureGroup {
    /**
     * "courseName":"美术",
     * "courseStartTime":"2018-07-20 10:00:00",
     * "courseEndTime":"2018-07-20 10:00:00"
     */
    var courseName: String? = null
    var courseStartTime: String? = null
    var courseEndTime: String? = null

    var pictures: ArrayList<BabyPerformanceDataEntity>? = null
}
