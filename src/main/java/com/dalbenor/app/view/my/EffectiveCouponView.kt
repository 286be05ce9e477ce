/*
 * A screen contract that receives a list of coupon entities. Its nested BabyState enum lists
 * states for the coupon list.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.CouponEntity

import java.util.ArrayList

interface EffectiveCouponView : BaseIView {
    companion object {
        /**
         * This enum has the same constant names as the other BabyState enums but is a separate
         * type, so its values do not convert to theirs.
         */
        enum class BabyState {
            THERE_BABIES,//有优惠券
            NO_LOGIN,//未登录
            NO_BABIES,//无优惠券
            SERVICE_ERROR,//服务器请求错误
            LODING_ERROR//加载出错
        }
    }

    fun data(couponsEntrys: ArrayList<CouponEntity>)
}
