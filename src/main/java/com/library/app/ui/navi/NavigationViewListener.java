/*
 * Callbacks from a navigation view; BottomNavigationView reports the old item's unselect before
 * the new item's select.
 */
package com.library.app.ui.navi;

import android.view.View;

/**
 * 导航栏的回调
 */
public interface NavigationViewListener {

    void onNavigationItemSelected(INavigationView view, NavigationItem item);

    void onNavigationItemUnSelected(INavigationView view, NavigationItem item);

    /**
     * 条目的视图创建并加入导航栏后调用，可以修改它的样式
     */
    void onNavigationItemAdded(INavigationView view, NavigationItem item, View itemView);
}
