/*
 * Carries only the affected student's id, fixed at construction; no VIP details travel with the
 * event.
 */
package com.dalbenor.app.event;

/**
 * 某个宝宝的 VIP 信息变了（如领取了免费 VIP）
 */
public class ChildrenVipInfoChangeEvent {
    private final int studentId;

    public ChildrenVipInfoChangeEvent(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentId() {
        return studentId;
    }
}
