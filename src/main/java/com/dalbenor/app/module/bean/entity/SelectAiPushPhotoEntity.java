/*
 * Carries one observation report pushed for a child: the student's identity and avatar, a title,
 * the analysing teacher, the push time, two integer type codes, the report sections as
 * ReportTemplateEntity items, and separate mood and focus comments. Every property is a plain
 * getter and setter pair with no validation, so a value that was never set stays null for objects
 * and 0 for ints.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.List;

/**
 * 一份观察记录报告
 */
public class SelectAiPushPhotoEntity {
    private int studentId;
    private String studentName;
    /** 宝宝头像 */
    private String imgUrl;
    private String theTitle;
    /** 分析老师 */
    private String adminName;
    /**
     * The push time is kept as the server string, and nothing here parses it into a date.
     */
    private String pushTime;
    /**
     * vipType and schoolType are raw ints with no mapping in this class, so an absent value reads
     * 0 and cannot be told apart from an explicit 0.
     */
    private int vipType;
    private int schoolType;
    /** 报告的各部分 */
    private List<ReportTemplateEntity> jsonData;
    /** 情绪评语 */
    private String moodComments;
    /** 专注评语 */
    private String focusComments;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTheTitle() {
        return theTitle;
    }

    public void setTheTitle(String theTitle) {
        this.theTitle = theTitle;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set; edits a caller makes
     * to it show up in this object.
     */
    public List<ReportTemplateEntity> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<ReportTemplateEntity> jsonData) {
        this.jsonData = jsonData;
    }

    public String getMoodComments() {
        return moodComments;
    }

    public void setMoodComments(String moodComments) {
        this.moodComments = moodComments;
    }

    public String getFocusComments() {
        return focusComments;
    }

    public void setFocusComments(String focusComments) {
        this.focusComments = focusComments;
    }
}
