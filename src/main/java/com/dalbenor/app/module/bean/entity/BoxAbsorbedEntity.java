/*
 * An immutable chart point; the int constructor casts its value to float and delegates, so both
 * constructors store value and timeIndex as floats.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 曲线上的一个点：第 timeIndex 个时段的值 value
 */
public class BoxAbsorbedEntity {
    private float value;
    private float timeIndex;

    public BoxAbsorbedEntity(float value, float timeIndex) {
        this.value = value;
        this.timeIndex = timeIndex;
    }

    public BoxAbsorbedEntity(int value, float timeIndex) {
        this((float) value, timeIndex);
    }

    public float getValue() {
        return value;
    }

    public float getTimeIndex() {
        return timeIndex;
    }
}
