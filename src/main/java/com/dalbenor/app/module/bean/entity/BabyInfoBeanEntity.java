/*
 * A mutable bean with plain getters and setters for a child's name, birthday and relation to the
 * parent; birthday is kept as the raw string and not parsed.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 宝宝详情
 */
public class BabyInfoBeanEntity {
    private String childName;
    private String birthday;
    /** 与家长的关系 */
    private int relationType;

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
}
