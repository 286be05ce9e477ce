/*
 * Pager adapter over a fixed fragment list; getItem indexes the list directly, so every position
 * must stay below fragments.size.
 */
package com.dalbenor.app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 一组固定 Fragment 的页面适配器
 */
class BaseViewPageFragmentAdapter(fm: FragmentManager, var fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
