/*
 * Holds a name, an int relationship code and a deprecated dateTime string, and is Serializable so
 * it can be passed whole.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

public class BabyInfoFillEntity implements Serializable {
    private String name;
    /**
     * Still set by the three-argument constructor despite the deprecation.
     */
    @Deprecated
    private String dateTime;
    //和孩子的关系
    private int relationship;

    public BabyInfoFillEntity() {
    }

    /**
     * Stores dateTime as given, including null, so callers of this constructor keep filling the
     * deprecated field.
     */
    public BabyInfoFillEntity(String name, String dateTime, int relationship) {
        this.name = name;
        this.dateTime = dateTime;
        this.relationship = relationship;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Deprecated
    public String getDateTime() {
        return dateTime;
    }

    @Deprecated
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

}
