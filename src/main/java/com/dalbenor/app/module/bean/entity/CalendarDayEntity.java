/*
 * Holds one calendar cell: a day number plus chosen and enabled flags. The single constructor sets
 * all three, and setters can change them later.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * @description 类描述：日历
 */
public class CalendarDayEntity {

    public CalendarDayEntity(Integer dayNum, boolean isChoose, boolean enable) {
        this.dayNum = dayNum;
        this.isChoose = isChoose;
        this.enable = enable;
    }

    /**
     * Boxed Integer, so it may be null; neither the constructor nor the setter checks for null.
     */
    private Integer dayNum;
    private boolean isChoose;
    private boolean enable;

    public Integer getDayNum() {
        return dayNum;
    }

    public void setDayNum(Integer dayNum) {
        this.dayNum = dayNum;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
