/*
 * Builds the two coupon pages and their titles when the presenter starts, and gives both lists to
 * the view.
 */
package com.dalbenor.app.presenter.my

import androidx.fragment.app.Fragment

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.ui.fragment.my.EffectiveCouponFragment
import com.dalbenor.app.ui.fragment.my.ExpiredCouponFragment
import com.dalbenor.app.view.my.MyCouponsView

import java.util.ArrayList

/**
 * 优惠券
 */
class MyCouponsPresneter(var v: MyCouponsView) : BaseIPresenter<MyCouponsView>(v) {
    /**
     * Index i here pairs with index i of the titles: the usable-coupons fragment first, the
     * expired one second.
     */
    lateinit var couponPagers: ArrayList<Fragment>
    lateinit var couponPagerTitles: ArrayList<String>

    /**
     * Both lateinit lists are assigned before v.data reads them. Reading either one before
     * initPresenter runs would throw.
     */
    override fun initPresenter() {
        super.initPresenter()
        findCouponPager()
        findCouponPagerTitles()
        v.data(couponPagerTitles, couponPagers)
    }

    fun findCouponPager() {
        couponPagers = arrayListOf(EffectiveCouponFragment(), ExpiredCouponFragment())
    }

    fun findCouponPagerTitles() {
        couponPagerTitles = arrayListOf("可使用", "已过期")
    }
}
