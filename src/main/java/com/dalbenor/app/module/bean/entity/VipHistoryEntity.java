/*
 * Records one past VIP purchase: the child it was for, where the child studies, which plan was
 * bought, the amount paid, the period covered, and the plans offered for renewal. Values are kept
 * as the server sends them, with no parsing or validation here, so absent Strings stay null and
 * absent ints read 0.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.ArrayList;

/**
 * 一条 VIP 开通记录
 */
public class VipHistoryEntity {
    private int studentId;
    private String studentName;
    /** 宝宝头像 */
    private String imgUrl;
    private String schoolName;
    private String className;
    private String vipName;
    /** 支付金额（元） */
    private String totalFee;
    private String startTime;
    private String endTime;
    /** 0 天，1 周，2 月，3 年，4 小时 */
    private int vipTimeType;
    /** 0、1 为园所 VIP，其他为普通 VIP */
    private int scenarioSelection;
    /** 续费时可选的套餐 */
    private ArrayList<VipBeanEntity> customerVipTypeList;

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

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * The paid amount is a String, so any sum or comparison must parse it first, for example
     * "9.90" to 9.90.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Start and end times are plain strings, and no check ensures that the end comes after the
     * start.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Unlike VipBeanEntity, vipTimeType here is a primitive int, so a missing value reads 0, which
     * is the same as the code for days.
     */
    public int getVipTimeType() {
        return vipTimeType;
    }

    public void setVipTimeType(int vipTimeType) {
        this.vipTimeType = vipTimeType;
    }

    /**
     * Example: a value of 1 counts as a kindergarten VIP and 2 as an ordinary one. A missing value
     * reads 0 and so also counts as a kindergarten VIP.
     */
    public int getScenarioSelection() {
        return scenarioSelection;
    }

    public void setScenarioSelection(int scenarioSelection) {
        this.scenarioSelection = scenarioSelection;
    }

    /**
     * Returns the stored list, possibly null. Each element is a full VipBeanEntity, so its prices
     * and payTypeList apply when renewing.
     */
    public ArrayList<VipBeanEntity> getCustomerVipTypeList() {
        return customerVipTypeList;
    }

    public void setCustomerVipTypeList(ArrayList<VipBeanEntity> customerVipTypeList) {
        this.customerVipTypeList = customerVipTypeList;
    }
}
