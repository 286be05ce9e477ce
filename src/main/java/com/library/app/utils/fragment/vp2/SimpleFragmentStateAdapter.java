/*
 * Serves ViewPager2 pages straight from a list of fragment instances. Each instance's identity
 * hash serves as its item id, so a replaced fragment is seen as a new item.
 */
package com.library.app.utils.fragment.vp2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 的 Fragment 适配器，页面就是给定列表中的 Fragment
 * <p>
 * 列表被直接引用：换了其中的 Fragment 后调用 notifyDataSetChanged 即可，条目 id 按 Fragment 实例区分
 */
public class SimpleFragmentStateAdapter extends FragmentStateAdapter {
    /**
     * Never null, because setFragments substitutes an empty list for null.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public SimpleFragmentStateAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(List<Fragment> fragments) {
        // Null clears the pages; no change notification is sent from here.
        this.fragments = fragments != null ? fragments : new ArrayList<>();
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // getItemId and containsItem must agree, and both use the identity hash. An id therefore
        // stays valid only while that exact instance is in the list.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan over the list on each check.
        for (Fragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
