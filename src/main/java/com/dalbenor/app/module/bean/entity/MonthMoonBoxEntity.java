/*
 * Groups one day's photos. The year, month and date are strings that hold the numbers only, and
 * the list holds that day's MonthMoonBoxPicEntity items. The constructor stores the given list
 * reference without copying, and setters can replace any of the four values afterwards.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.List;

/**
 * 月光宝盒中一天的照片，year、month、date 只存数字
 */
public class MonthMoonBoxEntity {
    private String year;
    private String month;
    private String date;
    private List<MonthMoonBoxPicEntity> moonBoxPicEntities;

    /**
     * No argument is checked, so a null list is kept as null.
     */
    public MonthMoonBoxEntity(String year, String month, String date, List<MonthMoonBoxPicEntity> moonBoxPicEntities) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.moonBoxPicEntities = moonBoxPicEntities;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MonthMoonBoxPicEntity> getMoonBoxPicEntities() {
        return moonBoxPicEntities;
    }

    public void setMoonBoxPicEntities(List<MonthMoonBoxPicEntity> moonBoxPicEntities) {
        this.moonBoxPicEntities = moonBoxPicEntities;
    }
}
