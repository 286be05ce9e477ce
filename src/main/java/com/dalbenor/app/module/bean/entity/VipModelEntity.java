/*
 * Holds one VIP period as start and end time strings set through the setters. Nothing here parses
 * them or checks that the end comes after the start, and being Serializable the object can be
 * carried in an Intent.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

/**
 * 宝宝已开通的一段 VIP 的起止时间（yyyy-MM-dd HH:mm:ss）
 */
public class VipModelEntity implements Serializable {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
