/*
 * An immutable event selecting a child by id; the one-argument constructor delegates with a null
 * date, so getSelectedDate returns null when no day was given.
 */
package com.dalbenor.app.event;

/**
 * 由消息选中某个宝宝，可带上要查看的日期（yyyy-MM-dd）
 */
public class MsgChooseChildrenEvent {
    private final int id;
    private final String selectedDate;

    public MsgChooseChildrenEvent(int id) {
        this(id, null);
    }

    public MsgChooseChildrenEvent(int id, String selectedDate) {
        this.id = id;
        this.selectedDate = selectedDate;
    }

    public int getId() {
        return id;
    }

    public String getSelectedDate() {
        return selectedDate;
    }
}
