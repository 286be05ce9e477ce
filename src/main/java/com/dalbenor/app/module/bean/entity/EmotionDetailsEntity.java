/*
 * Pairs one mood value with its time string. The no-argument constructor leaves the value at 0 and
 * the time null until the setters fill them.
 */
package com.dalbenor.app.module.bean.entity;

public class EmotionDetailsEntity {
    private int moodValue;
    private String moodTime;

    public EmotionDetailsEntity() {
    }

    public EmotionDetailsEntity(int moodValue, String moodTime) {
        this.moodValue = moodValue;
        this.moodTime = moodTime;
    }

    public int getMoodValue() {
        return moodValue;
    }

    public void setMoodValue(int moodValue) {
        this.moodValue = moodValue;
    }

    public String getMoodTime() {
        return moodTime;
    }

    public void setMoodTime(String moodTime) {
        this.moodTime = moodTime;
    }
}
