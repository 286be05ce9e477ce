/*
 * A mutable month holder for a calendar: a title string, the year, the month and that month's days
 * as CalendarDayEntity items. The day list starts as an empty ArrayList, so a fresh instance
 * returns an empty list rather than null.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历的一个月
 */
public class CalendarMonthEntity {
    /** 如 2020年3月 */
    private String dateTiele;
    private int year;
    /** 1 至 12 */
    private int month;
    private List<CalendarDayEntity> calendarDayEntities = new ArrayList<>();

    public String getDateTiele() {
        return dateTiele;
    }

    public void setDateTiele(String dateTiele) {
        this.dateTiele = dateTiele;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<CalendarDayEntity> getCalendarDayEntities() {
        return calendarDayEntities;
    }

    /**
     * Replaces the list reference, so passing null undoes the empty default.
     */
    public void setCalendarDayEntities(List<CalendarDayEntity> calendarDayEntities) {
        this.calendarDayEntities = calendarDayEntities;
    }
}
