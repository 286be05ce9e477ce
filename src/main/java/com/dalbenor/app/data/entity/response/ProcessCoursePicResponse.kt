/*
 * Models a list of process or course entries, each with start and end times and its FocusPicture
 * list. Companion helpers shorten timestamps and turn the raw pictures into
 * BabyPerformanceDataEntity items. picListConverted has the matching type but stays null until
 * some caller assigns it.
 */
package com.dalbenor.app.data.entity.response

import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity

/**
 * 过程课程图片,包括了过程和课程的图片
 */
class ProcessCoursePicResponse :
    BaseServerResponse<ArrayList<ProcessCoursePicResponse.ProcessCourseInfo>>() {
    class ProcessCourseInfo {
        /**
         * 过程 名称或者 课程名称
         */
        var processOrCourseName: String? = null

        /**
         * 过程开始时间
         */
        var startTime: String? = null

        /**
         * 过程结束时间
         */
        var endTime: String? = null

        /**
         * 1 过程
         */
        var processCourseType: Int? = null

        /**
         * True only for type 1, so null or any other value, e.g. 2, reads as not a process.
         */
        val isProcess: Boolean
            get() = 1 == processCourseType

        /**
         * 该过程中的所有图片
         */
        var picList: ArrayList<PictureListResponse.FocusPicture>? = null

        /**
         * 被转换过后的图片数据
         */
        var picListConverted: ArrayList<BabyPerformanceDataEntity>? = null
    }

    companion object {
        /**
         * 时间转换
         * @param time String?
         * @return String?
         */
        @JvmStatic
        fun formatTime(time: String?): String? {
            // Null passes through unchanged; otherwise a "yyyy-MM-dd HH:mm:ss" value is cut down
            // to hour and minute, such as "08:30".
            return if (time == null) {
                time
            } else DateTimeUtils.reformatDate(time, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        }

        @JvmStatic
        fun convertPicList(
            picList: ArrayList<PictureListResponse.FocusPicture>?,
            isVip: Boolean
        ): ArrayList<BabyPerformanceDataEntity>? {
            // A null input gives null and an empty one gives a fresh empty list, so callers can
            // still tell the two apart.
            if (picList == null) {
                return null
            }
            if (picList.isEmpty()) {
                return arrayListOf()
            }
            val list: ArrayList<BabyPerformanceDataEntity> = arrayListOf()
            for (focusPicture in picList) {
                val babyPerformanceDataEntity = BabyPerformanceDataEntity()
                // Fields with no source in FocusPicture get fixed values: absorbed and numberAve
                // get 0f, schoolType and schoolId get 0, and isPush gets true.
                babyPerformanceDataEntity.absorbed = 0f
                babyPerformanceDataEntity.course = focusPicture.courseName
                babyPerformanceDataEntity.dateTime = focusPicture.photoTime
                babyPerformanceDataEntity.imgUrl = focusPicture.imgUrl
                val id: Long? = focusPicture.id
                // toInt keeps only the low 32 bits, so an id of 4294967297 becomes 1, and a null
                // id becomes 0.
                babyPerformanceDataEntity.id = if (id != null) id.toInt() else 0
                babyPerformanceDataEntity.isPush = true
                babyPerformanceDataEntity.schoolType = 0
                babyPerformanceDataEntity.numberAve = 0f
                babyPerformanceDataEntity.schoolId = 0
                babyPerformanceDataEntity.faceBox = focusPicture.faceBox
                babyPerformanceDataEntity.imageHeight = focusPicture.imageHeight
                babyPerformanceDataEntity.imageWidth = focusPicture.imageWidth
                // Every entry gets the same isVip flag that was passed in.
                babyPerformanceDataEntity.isVip = isVip
                list.add(babyPerformanceDataEntity)
            }
            return list
        }
    }
}
