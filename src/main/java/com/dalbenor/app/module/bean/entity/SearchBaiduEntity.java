/*
 * Describes one child whose photo is to be matched: an id, name, birthday, photo URL, school and
 * class, held as plain getter and setter properties. Being Serializable, it can be carried in an
 * Intent or Bundle, and until set the id reads 0 and every String is null.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

/**
 * 待识别的宝宝信息
 */
public class SearchBaiduEntity implements Serializable {
    private int id;
    private String childName;
    /**
     * Unlike the camelCase fields, the birthday uses an underscore in both its field and accessor
     * names, so renaming it changes any key derived from the name. It is kept as a String, with no
     * parsing or format check here.
     */
    private String child_birthday;
    private String imgUrl;
    private String schoolName;
    private String className;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChild_birthday() {
        return child_birthday;
    }

    public void setChild_birthday(String child_birthday) {
        this.child_birthday = child_birthday;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
