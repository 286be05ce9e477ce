/*
 * Pages coupon fragments. The page count comes from data, and each tab title comes from titles at
 * the same position, so titles needs at least as many entries as data.
 */
package com.dalbenor.app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

/**
 * 优惠券适配器
 */
class CouponPagersAdapter(var fm: FragmentManager, var titles: ArrayList<String>, var data: ArrayList<Fragment>, var clickListener: OnClickListener?) : FragmentPagerAdapter(fm) {

    interface OnClickListener {
        fun onClick(index: Int)
    }

    /**
     * Returns the stored fragment instance rather than creating one.
     */
    override fun getItem(position: Int): Fragment {
        return data[position]
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
