package com.library.app.ui.navi;

/**
 * 导航栏：一组条目，同时只有一个被选中
 */
public interface INavigationView {

    void addItem(NavigationItem item);

    /**
     * 选中 itemId 对应的条目；已选中或没有该条目时不变
     */
    void select(int itemId);

    /**
     * @return 选中条目的 id，没有选中时为 -1
     */
    int getSelectedItemId();

    void setNavigationViewListener(NavigationViewListener listener);
}
