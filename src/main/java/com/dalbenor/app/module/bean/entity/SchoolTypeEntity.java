/*
 * Tracks one school id together with how many babies it has, whether its report list should open
 * by itself, and which report index to open.
 */
package com.dalbenor.app.module.bean.entity;

public class SchoolTypeEntity {
    /**
     * 学校id
     */
    private int schoolId;
    /**
     * 所属学校下面的宝宝个数
     */
    private int mMarkNum;
    /**
     * 学校列表展开报告页下标具体值 展开显示  从0开始  -1则保持原样
     */
    private int mMarkIndex;
    /**
     * 当 mMarkNum > 0时，是否主动展开列表 ， true
     */
    private boolean isMmark;

    /**
     * Sets mMarkIndex to -1, which keeps the list as it is, and isMmark to false; callers change
     * them later through the setters.
     */
    public SchoolTypeEntity(int schoolId, int mMarkNum) {
        this.schoolId = schoolId;
        this.mMarkNum = mMarkNum;
        mMarkIndex = -1;
        isMmark = false;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getmMarkNum() {
        return mMarkNum;
    }

    public void setmMarkNum(int mMarkNum) {
        this.mMarkNum = mMarkNum;
    }

    public int getmMarkIndex() {
        return mMarkIndex;
    }

    public void setmMarkIndex(int mMarkIndex) {
        this.mMarkIndex = mMarkIndex;
    }

    public boolean isMmark() {
        return isMmark;
    }

    public void setMmark(boolean mmark) {
        isMmark = mmark;
    }
}
