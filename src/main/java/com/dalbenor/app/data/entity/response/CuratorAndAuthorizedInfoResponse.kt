/*
 * Models a server response whose payload, passed as the type argument of BaseServerResponse, holds
 * two nullable lists: authorized persons and curators. Both lists start as null, so callers must
 * tell a missing list from an empty one.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

class CuratorAndAuthorizedInfoResponse :
    BaseServerResponse<CuratorAndAuthorizedInfoResponse.CuratorAndAuthorizedInfoData>() {
    class CuratorAndAuthorizedInfoData {
        /**
         * 委托人
         */
        var authorizedPersonList: ArrayList<AuthorizedPerson>? = null

        /**
         * 照看人
         */
        var curatorList: ArrayList<Curator>? = null
    }

    /**
     * Each curator entry keeps its reminder times and picture references as plain strings. It also
     * keeps childIds as one string that nothing here splits or parses.
     */
    class Curator {
        var id: Long? = 0

        /**
         * 孩子id
         */
        var childIds: String? = null

        /**
         * 照看人id
         */
        var userId: Long? = 0

        /**
         * 拜拜提醒时间
         */
        var seeYouTime: String? = null

        /**
         * 拜拜提醒背景图片
         */
        var seeYouPic: String? = null

        /**
         * 再见提醒时间
         */
        var meetAgainTime: String? = null

        /**
         * 再见背景图片
         */
        var meetAgainPic: String? = null

        /**
         * 家长基础图片
         */
        var parentBasePic: String? = null

        /**
         * 照看人称呼
         */
        var name: String? = null

        /**
         * 照看人电话号码
         */
        var phoneNumber: String? = null

        /**
         * 照看人类型
         */
        var relationType: Int? = 0
    }
}
