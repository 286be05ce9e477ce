/*
 * Record of one authorization linking a person to a child, with paired time and picture fields and
 * a status code that getAuthorizationStatusText turns into a display label.
 */
package com.dalbenor.app.data.entity.response

class AuthorizedPerson {
    var id: Long? = 0
    // 授权人姓名
    var authorizationPersonName: String? = null
    var authorizationPersonId: Long? = null
    // 孩子姓名
    var pickedBabyName: String? = null
    var pickedBabyId: String? = null
    // 授权码状态: 1:已授权
    // 2:取消授权
    var authorizedStatus: Int? = 0
    var seeYouTime: String? = null
    var seeYouPic: String? = null // 见你
    var meetAgainTime: String? = null
    var meetAgainPic: String? = null // 再见
    var authorizedName: String? = null
    var authorizedPersonBaiduId: String? = null
    var authorizedTime: String? = null
    var authorizedBaseImgUrl: String? = null
    var delStat: Int? = null
    var babySchoolId: String? = null

    /**
     * Any status other than 1, including null or the default 0, shows the cancelled text.
     */
    fun getAuthorizationStatusText() = if (authorizedStatus == 1) "授权成功" else "取消授权"
}
