/*
 * Carries a single unread count that is set at construction and can be changed later; no range
 * check is made, so any int is kept.
 */
package com.dalbenor.app.event;

public class HomeMessegeEvent {
    private int noreadCount;

    public HomeMessegeEvent(int noreadCount) {
        this.noreadCount = noreadCount;
    }

    public int getNoreadCount() {
        return noreadCount;
    }

    public void setNoreadCount(int noreadCount) {
        this.noreadCount = noreadCount;
    }
}
