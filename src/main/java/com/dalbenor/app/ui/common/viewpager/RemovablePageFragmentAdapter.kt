/*
 * instantiateItem records each fragment the base adapter returns, and clear removes those still
 * attached to the given pager, so the next adapter starts without cached fragments.
 */
package com.dalbenor.app.ui.common.viewpager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Fragment 页面适配器；换一组页面前用 clear 移除它放进 ViewPager 的 Fragment，
 * 否则 FragmentPagerAdapter 会按位置找回旧的 Fragment 而不用新的。
 * 页面列表可以在 clear 之前被调用方改掉：移除的是实际放进去过的 Fragment
 */
class RemovablePageFragmentAdapter(
    private val fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A LinkedHashSet stores a fragment that is instantiated again only once and keeps insertion
     * order.
     */
    private val instantiated = LinkedHashSet<Fragment>()

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        instantiated.add(fragment)
        return fragment
    }

    /**
     * 从 FragmentManager 里移除这个适配器放进 viewPager 的全部 Fragment
     */
    fun clear(viewPager: ViewPager) {
        val transaction = fragmentManager.beginTransaction()
        for (fragment in instantiated) {
            // The id check removes only fragments placed in this pager's container; fragments
            // already removed or hosted elsewhere are skipped.
            if (fragment.isAdded && fragment.id == viewPager.id) {
                transaction.remove(fragment)
            }
        }
        instantiated.clear()
        // Committing now finishes the removal before a new adapter is attached, and allowing state
        // loss lets clear still run after the state has been saved.
        transaction.commitNowAllowingStateLoss()
    }
}
