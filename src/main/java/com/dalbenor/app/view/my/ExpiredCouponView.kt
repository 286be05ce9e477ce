package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.CouponEntity

import java.util.ArrayList

/**
 * A screen contract that receives a list of coupon entities through data, with its own nested
 * state enum.
 */
interface ExpiredCouponView : BaseIView {
    companion object {
        /**
         * This enum is distinct from EffectiveCouponView's identically named enum, so code that
         * switches between the two screens cannot share their values.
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
