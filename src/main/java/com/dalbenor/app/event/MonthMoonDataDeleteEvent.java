/*
 * Holds the deleted photo's id and its preview position as ints fixed at construction; getId
 * widens the id to long.
 */
package com.dalbenor.app.event;

/**
 * 月光宝盒里删除了一张照片：照片 id 与它在预览中的位置
 */
public class MonthMoonDataDeleteEvent {
    private final int id;
    private final int index;

    public MonthMoonDataDeleteEvent(int id, int index) {
        this.id = id;
        this.index = index;
    }

    /**
     * 与 MonthMoonDataDeleteRefreshEvent 一样以 long 给出
     */
    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }
}
