/*
 * Loads the user's expired coupons at start by calling the coupons endpoint with only the user id.
 * The list is not filtered here. Handling lives in onNetSuccessComplete, and onResponse is empty.
 * On "200", data.babys is cast, stored in coupons and passed to data. Other codes go to
 * onNetCustom with a true return on a NetCoustomInterconnection; otherwise the message is shown
 * and false is returned.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.CouponEntity
import com.dalbenor.app.module.bean.response.CouponsResponse
import com.dalbenor.app.view.my.ExpiredCouponView

import java.util.ArrayList

/**
 * 过期优惠券
 */
class ExpiredCouponPresenter(var v: ExpiredCouponView) : BaseIPresenter<ExpiredCouponView>(v) {

    override fun initPresenter() {
        findCoupon()
    }

    /**
     * Holds the last list received and is null until the first successful reply.
     */
    var coupons: ArrayList<CouponEntity>? = null
    fun findCoupon() {
        netControl(
            NetApi.basicApi.coupons(
                UserInfoManager.instance(activity).userInfo.userId,
            ),
            object : BaseNetCallBack<CouponsResponse>() {
                override fun onResponse(response: CouponsResponse?) {

                }

                override fun onNetSuccessComplete(
                    response: CouponsResponse?,
                    netInterconnection: NetInterconnection
                ): Boolean {
                    val code = response?.code
                    // A null response gives a null code, which takes the else branch.
                    if (!TextUtils.isEmpty(code) && code == "200") {
                        coupons = response?.data?.babys as ArrayList<CouponEntity>
                        v.data(coupons!!)
                    } else {
                        if (netInterconnection is NetCoustomInterconnection) {
                            (netInterconnection as NetCoustomInterconnection).onNetCustom(response?.msg)
                            return true
                        } else {
                            showToast(response?.msg)
                        }
                    }
                    return false
                }
            }, v
        )
    }

}
