/*
 * Lists the user's still-valid coupons in a vertical RecyclerView. iPresenter creates
 * EffectiveCouponPresenter with this fragment as its view, and the presenter hands coupons back
 * through data(). data() replaces the adapter's whole list. initializationContentFragment has to
 * run before data(), because data() casts whatever adapter the list holds to
 * EffectiveCouponsAdapter.
 */
package com.dalbenor.app.ui.fragment.my

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetFragment
import com.dalbenor.app.integration.net.NetStatus
import com.dalbenor.app.module.bean.entity.CouponEntity
import com.dalbenor.app.presenter.my.EffectiveCouponPresenter
import com.dalbenor.app.ui.adapter.EffectiveCouponsAdapter
import com.dalbenor.app.view.my.EffectiveCouponView

class EffectiveCouponFragment :
    BaseNetFragment<EffectiveCouponPresenter>(), EffectiveCouponView, EffectiveCouponsAdapter.OnItemClickListenr {
    override fun iPresenter(): EffectiveCouponPresenter? {
        return EffectiveCouponPresenter(this)
    }

    override fun pageId(): Int {
        return 0
    }

    /**
     * The adapter starts with an empty list. onNetEnd(SUCCESS) is reported right away, without
     * waiting for any request.
     */
    override fun initializationContentFragment(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.effective_coupon_list).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.effective_coupon_list).adapter =
            EffectiveCouponsAdapter(activity!!, ArrayList(), this)
        onNetEnd(NetStatus.SUCCESS)
    }

    /**
     * setNewData swaps in the given list, so each call replaces the shown coupons instead of
     * appending to them.
     */
    override fun data(couponsEntrys: ArrayList<CouponEntity>) {
        (view!!.findViewById<RecyclerView>(R.id.effective_coupon_list).adapter as EffectiveCouponsAdapter).setNewData(couponsEntrys)
    }

    /**
     * Item clicks are received but trigger nothing.
     */
    override fun onClickListener(position: Int) {

    }

    override fun initContentView(): Int {
        return R.layout.fragment_effective_coupon
    }
}
