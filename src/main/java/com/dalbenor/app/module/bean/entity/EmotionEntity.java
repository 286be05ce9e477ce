/*
 * A mutable chart point with an id, a float value and a time string. The second constructor fills
 * it from a BabyPerformanceDataEntity, taking the value from getAbsorbed and the time from
 * getDateTime, so a point built that way carries the absorbed figure as its number.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 曲线上的一个点：time 时刻的值 number
 */
public class EmotionEntity {
    private int id;
    private float number;
    /** yyyy-MM-dd HH:mm:ss */
    private String time;

    public EmotionEntity(int id, float number, String time) {
        this.id = id;
        this.number = number;
        this.time = time;
    }

    /**
     * 由宝宝表现图片的时间与数值生成
     */
    public EmotionEntity(BabyPerformanceDataEntity entity) {
        this(entity.getId(), entity.getAbsorbed(), entity.getDateTime());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
