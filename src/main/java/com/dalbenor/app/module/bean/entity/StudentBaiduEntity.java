/*
 * Holds one child found by a photo search, together with the school and class the child belongs to
 * and two decision fields, isChoose and joinStatus, that the setters change before the object is
 * returned. Being Serializable, it can be passed between screens in an Intent or Bundle.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

/**
 * 以照片搜索到的宝宝，确认后整条以 JSON 发回服务端关联
 */
public class StudentBaiduEntity implements Serializable {
    private int studentId;
    private String studentName;
    /** 宝宝的大头照 */
    private String studentImg;
    private String schoolImg;
    private String schoolName;
    private String className;
    /** 是否同意加入该机构 */
    private boolean isChoose;
    /** 1 加入，0 不加入 */
    private int joinStatus;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public void setStudentImg(String studentImg) {
        this.studentImg = studentImg;
    }

    public String getSchoolImg() {
        return schoolImg;
    }

    public void setSchoolImg(String schoolImg) {
        this.schoolImg = schoolImg;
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

    /**
     * By JavaBeans naming, isChoose() and setChoose() describe a property called choose, while the
     * field itself is named isChoose. Which of the two names appears in serialized output depends
     * on whether the mapper reads fields or accessors.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * joinStatus is a separate int from isChoose, and nothing in this class keeps the two
     * consistent, so setting one leaves the other unchanged.
     */
    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
