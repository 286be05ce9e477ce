package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.response.GetAliPayResponse
import com.dalbenor.app.module.bean.response.GetWxPayResponse
import com.dalbenor.app.module.bean.response.PayResultResponse

import java.util.ArrayList

/**
 * A screen contract for opening VIP. It receives the baby list, two kinds of payment response and
 * a final payment result. Its companion object holds string keys and a three-value Type enum.
 */
interface OpeningVIPView : BaseIView {
    companion object {
        var VIPTYPEENTITY = "VIPTYPEENTITY"
        var VIPTYPE = "VIPTYPE"
        var VIPSTUDENTID = "VIPSTUDENTID"
        /**
         * Type is nested in the companion object, so it is referenced through
         * OpeningVIPView.Companion.
         */
        enum class Type {
            TYPE_GARDEN,
            TYPE_COMMON,
            TYPE_COMMON_HOUR}
    }

    fun data(babyInfoEvents: ArrayList<BabyInfoEvent>)

    fun onAliResult(data: GetAliPayResponse)

    /**
     * The two payment callbacks take different response types, so each kind of payment result has
     * its own handler.
     */
    fun onWxResult(data: GetWxPayResponse)



    fun onPayResult(data: PayResultResponse.DataBean)
}
