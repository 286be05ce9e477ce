/*
 * Shows expired coupons in a vertical RecyclerView, built the same way as the valid-coupon page.
 * ExpiredCouponPresenter is created with this fragment as its view and delivers coupons through
 * data(). data() relies on initializationContentFragment having already installed an
 * ExpiredCouponsAdapter on the list.
 */
package com.dalbenor.app.ui.fragment.my

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetFragment
import com.dalbenor.app.integration.net.NetStatus
import com.dalbenor.app.module.bean.entity.CouponEntity
import com.dalbenor.app.presenter.my.ExpiredCouponPresenter
import com.dalbenor.app.ui.adapter.ExpiredCouponsAdapter
import com.dalbenor.app.view.my.ExpiredCouponView

class ExpiredCouponFragment :
    BaseNetFragment<ExpiredCouponPresenter>(), ExpiredCouponView, ExpiredCouponsAdapter.OnItemClickListenr {
    override fun iPresenter(): ExpiredCouponPresenter? {
        return ExpiredCouponPresenter(this)
    }

    override fun pageId(): Int {
        return 0
    }

    /**
     * The list is first bound to an empty ArrayList, and the network state is marked SUCCESS
     * immediately.
     */
    override fun initializationContentFragment(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.expired_coupon_list).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.expired_coupon_list).adapter =
            ExpiredCouponsAdapter(activity!!, ArrayList(), this)
        onNetEnd(NetStatus.SUCCESS)
    }

    /**
     * Replaces the whole adapter list with the delivered coupons. The cast fails if the list's
     * adapter has been changed to another type.
     */
    override fun data(couponsEntrys: ArrayList<CouponEntity>) {
        (view!!.findViewById<RecyclerView>(R.id.expired_coupon_list).adapter as ExpiredCouponsAdapter).setNewData(couponsEntrys)
    }

    /**
     * Tapping an expired coupon does nothing.
     */
    override fun onClickListener(position: Int) {

    }

    override fun initContentView(): Int {
        return R.layout.fragment_expired_coupon
    }
}
