/*
 * Backs a FragmentPagerAdapter with a fixed list of RecyclerListFragment pages, so page order and
 * count come straight from that list.
 */
package com.dalbenor.app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalbenor.app.ui.fragment.other.RecyclerListFragment

class FragmentAdapter<T>(var fm: FragmentManager, var fragments: ArrayList<RecyclerListFragment<T>>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Returns the stored instance rather than creating one, so each position always maps to
        // the same fragment.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
