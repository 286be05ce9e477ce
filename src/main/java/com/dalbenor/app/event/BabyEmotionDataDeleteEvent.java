/*
 * An immutable record of one deletion, built from three ints; getId widens the stored int to long,
 * so any int id comes back unchanged in value.
 */
package com.dalbenor.app.event;

/**
 * 删除了宝宝的一张照片：机构类型、照片 id 与它在列表中的位置
 */
public class BabyEmotionDataDeleteEvent {
    private final int schoolType;
    private final int id;
    private final int delIndex;

    public BabyEmotionDataDeleteEvent(int schoolType, int id, int delIndex) {
        this.schoolType = schoolType;
        this.id = id;
        this.delIndex = delIndex;
    }

    public int getSchoolType() {
        return schoolType;
    }

    /**
     * 与 MonthMoonDataDeleteRefreshEvent 一样以 long 给出
     */
    public long getId() {
        return id;
    }

    public int getDelIndex() {
        return delIndex;
    }
}
