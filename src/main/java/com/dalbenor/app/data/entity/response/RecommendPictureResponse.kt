/*
 * Models a deprecated recommended-photo response. Its payload holds an untyped list plus
 * recommendImgVos, and each of those groups ImgInfo items under a course name and a date-time
 * string. Any use of the class draws deprecation warnings.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

/**
 * 推荐照片返回数据
 */
@Deprecated("ccc")
class RecommendPictureResponse :
    BaseServerResponse<RecommendPictureResponse.RecommendPictureData>() {
    class RecommendPictureData {

        /**
         * Typed Any?, so its shape is not fixed here.
         */
        var list: Any? = null

        var recommendImgVos: ArrayList<RecommendImgVo>? = null
    }

    /**
     * data.recommendImgVos []{}
     */
    class RecommendImgVo {
        var courseName: String? = null

        var dateTime: String? = null

        var list: ArrayList<ImgInfo>? = null
    }

    /**
     * List 中的 所有项目
     */
    class ImgInfo {
        var countConcentration: Any? = null

        var id: Long? = 0

        var imgUrl: String? = null

        var emotion: Int? = null

        var faceId: String? = null

        var createTime: String? = null

        var updateTime: String? = null

        var faceBox: String? = null

        var courseEndTime: String? = null

        /**
         * Ids such as imgId, faceId and courseId are strings here, while PictureListResponse holds
         * imgId as a Long.
         */
        var imgId: String?=null

        var imgTime: String? = null

        var cameraId: String? = null

        var courseId: String? = null

        var courseStartTime: String? = null

        var cameraLocation: Int? = null

        var imgUrlComposite: String? = null

        var courseName: String? = null

        var userIdBaidu: String? = null

        var imageWidth: String? = null

        var imageHeight: String? = null

        /**
         * An Int, not a Boolean, so callers must compare it against a value themselves.
         */
        var isStudent: Int? = null
    }
}
