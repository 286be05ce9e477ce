/*
 * Binds VIP plans to item_vip_type rows, showing the cover, a struck-through original price, the
 * current price with a yuan sign, the name and the duration. The open button is registered as a
 * child click, so the host handles the purchase tap.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.VipBeanEntity
import com.dalbenor.app.utils.GlideUtil

/**
 *@use : Vip类型adapter
 */
class VipTypeAdapter(var context: Context, var data: ArrayList<VipBeanEntity>) : BaseAdapter<VipBeanEntity>(R.layout.item_vip_type, data) {
    override fun convert(helper: BaseViewHolder?, item: VipBeanEntity) {
        GlideUtil.load(context, item.vipImg, helper!!.getView(R.id.img_cover))
        // setPaintFlags replaces the view's paint flags with strike-through alone.
        helper.getView<TextView>(R.id.original_price).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        helper.setText(R.id.original_price, item.vipOriginalPrice.toString())
        helper.setText(R.id.price_text, "￥" + "${item.vipPrice}")
        helper.setText(R.id.tv_vip_title, item.vipName)
        // For example, vipTime 3 with vipTimeType 2 shows "3个月". A null vipTimeType throws here.
        helper.setText(R.id.time_text, "${item.vipTime}" + vipTimeUnit(item.vipTimeType!!))
        helper.addOnClickListener(R.id.opening_btn)
    }

    companion object {
        @JvmStatic
        fun vipTimeUnit(t: Int): String {
            when (t) {
                0 -> return "天"
                1 -> return "周"
                2 -> return "个月"
                3 -> return "年"
                4 -> return "时"
            }
            return "日"
        }
    }
}
