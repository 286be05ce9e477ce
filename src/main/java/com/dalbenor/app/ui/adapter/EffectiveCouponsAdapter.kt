/*
 * Binds each CouponEntity into an item_effective_coupon row through BaseAdapter. The details
 * button opens BabyInfoActivity with the coupon's id, and a checkbox listener keeps the row at
 * chooseIndex checked.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.CouponEntity
import com.dalbenor.app.ui.activity.home.BabyInfoActivity

class EffectiveCouponsAdapter(var context: Context, var data: ArrayList<CouponEntity>, var obj: OnItemClickListenr) :
    BaseAdapter<CouponEntity>(R.layout.item_effective_coupon, data, context) {

    /**
     * Position of the row whose checkbox is held checked; starts at the first row.
     */
    var chooseIndex = 0

    interface OnItemClickListenr {
        fun onClickListener(position: Int)
    }

    lateinit var itemClickListenr: OnItemClickListenr

    // obj is set only after BaseAdapter's constructor has run initAdapter, so it is taken here.
    init {
        itemClickListenr = obj
    }

    override fun initAdapter() {
        // An empty list puts the selection back at position 0.
        if (getData().size == 0) {
            this.chooseIndex = 0
        }
    }

    override fun convert(helper: BaseViewHolder, item: CouponEntity) {
        //查看详情
        helper.setOnClickListener(R.id.btn_look_detail) {
            BabyInfoActivity.startActivity(context, item.id)
        }
        val check = helper.getView<CheckBox>(R.id.check_btn)
        // helper.position is read when the box changes, not when bound. If it equals chooseIndex,
        // an uncheck is reverted; other rows toggle freely.
        check.setOnCheckedChangeListener { buttonView, isChecked ->
            if (this@EffectiveCouponsAdapter.chooseIndex == helper.position) {
                check.isChecked = true
            }
        }
    }
}
