/*
 * Carries the target tab index, fixed at construction; no range is checked here.
 */
package com.dalbenor.app.event;

/**
 * 切换首页的页签
 */
public class MainPageChangeEvent {
    private final int index;

    public MainPageChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
