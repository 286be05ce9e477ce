package com.dalbenor.app.module.bean.entity;

/**
 * Holds eight int figures about a child's mood and focus: personal averages, yesterday's personal
 * averages, class-level mood and focus, a focus ranking and a mood percentage. Nothing is computed
 * or checked here; each value is stored and returned exactly as given.
 */
public class BabyAverageAnalysisEntity {
    private int yesterdayPersonalFocusAverageValue;
    private int classMood;
    private int focusRanking;
    private int moodPercentage;
    private int personalMoodAverageValue;
    private int yesterdayPersonalMoodAverageValue;
    private int personalFocusAverageValue;
    private int classFocus;


    /**
     * Leaves all eight fields at 0, so an unfilled object cannot be told apart from one whose real
     * values are all 0.
     */
    public BabyAverageAnalysisEntity() {
    }

    /**
     * All eight parameters are int and today's and yesterday's values are interleaved, so swapping
     * two arguments, such as classMood and classFocus, still compiles and silently stores each in
     * the other's field.
     */
    public BabyAverageAnalysisEntity(int yesterdayPersonalFocusAverageValue, int classMood, int focusRanking,
                                     int moodPercentage, int personalMoodAverageValue, int yesterdayPersonalMoodAverageValue,
                                     int personalFocusAverageValue, int classFocus) {
        this.yesterdayPersonalFocusAverageValue = yesterdayPersonalFocusAverageValue;
        this.classMood = classMood;
        this.focusRanking = focusRanking;
        this.moodPercentage = moodPercentage;
        this.personalMoodAverageValue = personalMoodAverageValue;
        this.yesterdayPersonalMoodAverageValue = yesterdayPersonalMoodAverageValue;
        this.personalFocusAverageValue = personalFocusAverageValue;
        this.classFocus = classFocus;
    }

    public int getYesterdayPersonalFocusAverageValue() {
        return yesterdayPersonalFocusAverageValue;
    }

    public void setYesterdayPersonalFocusAverageValue(int yesterdayPersonalFocusAverageValue) {
        this.yesterdayPersonalFocusAverageValue = yesterdayPersonalFocusAverageValue;
    }

    public int getClassMood() {
        return classMood;
    }

    public void setClassMood(int classMood) {
        this.classMood = classMood;
    }

    public int getFocusRanking() {
        return focusRanking;
    }

    public void setFocusRanking(int focusRanking) {
        this.focusRanking = focusRanking;
    }

    public int getMoodPercentage() {
        return moodPercentage;
    }

    public void setMoodPercentage(int moodPercentage) {
        this.moodPercentage = moodPercentage;
    }

    public int getPersonalMoodAverageValue() {
        return personalMoodAverageValue;
    }

    public void setPersonalMoodAverageValue(int personalMoodAverageValue) {
        this.personalMoodAverageValue = personalMoodAverageValue;
    }

    public int getYesterdayPersonalMoodAverageValue() {
        return yesterdayPersonalMoodAverageValue;
    }

    public void setYesterdayPersonalMoodAverageValue(int yesterdayPersonalMoodAverageValue) {
        this.yesterdayPersonalMoodAverageValue = yesterdayPersonalMoodAverageValue;
    }

    public int getPersonalFocusAverageValue() {
        return personalFocusAverageValue;
    }

    public void setPersonalFocusAverageValue(int personalFocusAverageValue) {
        this.personalFocusAverageValue = personalFocusAverageValue;
    }

    public int getClassFocus() {
        return classFocus;
    }

    public void setClassFocus(int classFocus) {
        this.classFocus = classFocus;
    }
}
