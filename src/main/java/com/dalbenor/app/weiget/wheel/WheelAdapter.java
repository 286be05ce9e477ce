package com.dalbenor.app.weiget.wheel;

/**
 * 滚轮的数据
 */
public interface WheelAdapter {

    /**
     * 条目数
     */
    int getItemsCount();

    /**
     * 第 index 个条目，显示它的 toString
     */
    Object getItem(int index);

    /**
     * 条目的序号；用户拖动选中一个条目后，滚轮用这个条目调用它
     */
    int indexOf(Object o);
}
