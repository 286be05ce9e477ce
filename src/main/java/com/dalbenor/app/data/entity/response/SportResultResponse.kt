/*
 * Server response whose payload is one PageInfo page of sport results. Each result carries ids,
 * start and end image URLs, track and time lengths, and cache and read flags held as Ints.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import com.dalbenor.app.data.entity.response.base.PageInfo

class SportResultResponse : BaseServerResponse<PageInfo<SportResultResponse.SportResult>>(){
    class SportResult{

        var id:Long? = null

        var studentId:Long? = null

        var schoolId:Long? = null

        var startImgUrl:String? = null

        var endImgUrl:String? = null

        var trackLength:Int? = null

        var timeLength:Int? = null

        var cache:Int? = null

        var isRead:Int? = null

        var ids:Any? = null

        var currentPage:Any? = null

        var delSign:Any? = null

        var pageSize:Any? = null
    }
}
