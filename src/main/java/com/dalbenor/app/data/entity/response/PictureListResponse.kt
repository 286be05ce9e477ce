/*
 * Models a picture-list payload with two nullable lists: expression pictures and focus pictures.
 * The two picture classes share most fields, but FocusPicture adds countConcentration,
 * concentration and status and has no emotion field. Fields typed Any? accept whatever JSON value
 * arrives, so readers must check and cast them. URL, name, size and time strings start as empty
 * strings rather than null.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

/**
 * 照片列表 返回数据
 */
class PictureListResponse : BaseServerResponse<PictureListResponse.PictureData>() {
    class PictureData {

        /**
         * ExpressionPicture 是一个表情图片
         */
        var aiImageMessageList: ArrayList<ExpressionPicture>? = null

        var aiImageMessageMoodList: ArrayList<FocusPicture>? = null
    }

    /**
     * 表情图片， 专注度图片详细信息，可能会有不同
     */
    class ExpressionPicture {
        /**
         * Typed Any?, so no numeric or string type is fixed for this id.
         */
        var adminId: Any? = null

        var classId: Any? = null

        var courseEndTime: String? = null

        var courseId: Any? = null

        var courseStartTime: String? = null

        var createTime: Any? = null

        var emotion: Any? = null

        var faceId: Any? = null


        /**
         * Unlike imgId, which starts at 0, this id starts as null.
         */
        var id: Long? = null

        var pushStatus: Any? = null

        var studentId: Any? = null

        var updateTime: Any? = null

        /**
         * 原图url
         */
        var imgUrl: String? = ""

        var imgId: Long? = 0

        /**
         * 照片拍摄时间
         */
        var photoTime: String? = ""

        var courseName: String? = ""

        var faceBox: String? = ""

        /**
         * Height and width are held as strings, not numbers, and need parsing before any
         * arithmetic.
         */
        var imageHeight: String? = ""

        var imageWidth: String? = ""
    }

    /**
     * 相对于AI推荐照片，专注度照片多了3个节点
     * @property countConcentration Any?
     * @property concentration Any?
     */
    class FocusPicture {
        var adminId: Any? = null

        var classId: Any? = null

        var countConcentration: Any? = null

        var concentration: Any? = null

        var courseEndTime: String? = null

        var courseId: Any? = null

        var courseStartTime: String? = null

        var createTime: Any? = null

        var faceId: Any? = null

        /**
         * ProcessCoursePicResponse.convertPicList narrows this Long to Int, and uses 0 when it is
         * null.
         */
        var id: Long? = null

        var pushStatus: Any? = null

        var status: Any? = null

        var studentId: Any? = null

        var updateTime: Any? = null

        var imgUrl: String? = ""

        var imgId: Long? = 0

        /**
        string(date-time)
        照片拍摄时间
         */
        var photoTime: String? = ""

        var courseName: String? = ""

        var faceBox: String? = ""

        var imageHeight: String? = ""

        var imageWidth: String? = ""
    }
}
