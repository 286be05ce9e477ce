/*
 * Typed server response whose payload is one authorization record of nullable fields for the
 * persons, the child, a status code, and paired time and picture values.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

class AddAuthorizationResponse : BaseServerResponse<AddAuthorizationResponse.AddAuthorizationData>() {
    
    class AddAuthorizationData {
        /**
         * id starts at 0 while every other field starts at null, so an id of 0 does not show
         * whether the value was actually sent.
         */
        var id: Int? = 0
        var authorizationPersonName: String? = null
        var authorizationPersonId: Int? = null
        var pickedBabyName: String? = null
        var pickedBabyId: String? = null
        var authorizedStatus: Int? = null
        var seeYouTime: String? = null
        var seeYouPic: String? = null
        var meetAgainTime: String? = null
        var meetAgainPic: String? = null
        var authorizedName: String? = null
        var authorizedTime: String? = null
        var authorizedBaseImgUrl: String? = null
    }
}
