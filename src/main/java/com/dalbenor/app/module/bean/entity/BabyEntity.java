/*
 * Describes one child linked to the account: identity, class and school, membership type and
 * periods, experience, relation, payment mode, join status, two lists of VipModelEntity and a list
 * of personal VipBeanEntity packages. Two int flags, rpc and parentsRpcPermission, count as
 * switched on only when equal to 1. removeInvalidVipOptions prunes the personal package list in
 * place, so anyone holding that list sees the removals. Because the class is Serializable,
 * elements in its lists must also be serializable for a filled object to be written.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BabyEntity implements Serializable {
    private int id = 0;
    private String childName;
    private String imgUrl;
    private int classId;
    private String className;
    private int schoolId;
    private String schoolName;

    //会员类型
    private int vipType;
    private String startTime;
    private String endTime;
    //经验值
    private int experience;

    // 关系
    private int relationType;
    private String customerImg;

    private String organStartTime;
    private String organEndTime;

    //付费方式
    private int meansPurchase;
    /**
     * Boxed and may be null; a caller that unboxes the getter's result to int gets a
     * NullPointerException when it is unset.
     */
    private Integer joinStatus;

    private int schoolType;

    /**
     * Has no lazy default: getVipList1 returns null when unset, unlike getVipList2.
     */
    private List<VipModelEntity> vipList1;
    private List<VipModelEntity> vipList2;

    /**
     * Only the value 1 means enabled; 0, 2 or any other value makes isSchoolRpcEnabled return
     * false.
     */
    private int rpc;

    private int parentsRpcPermission;

    //个人套餐列表
    private ArrayList<VipBeanEntity> customerVipTypeList;

    public BabyEntity() {
    }

    /**
     * Sets only the id; every other field keeps its default of 0 or null.
     */
    public BabyEntity(int id) {
        this.id = id;
    }

    /**
     * Leaves imgUrl, the time fields, experience and the lists at their defaults.
     */
    public BabyEntity(int id, String childName, int classId, String className, int schoolId, String schoolName, int vipType) {
        this.id = id;
        this.childName = childName;
        this.classId = classId;
        this.className = className;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.vipType = vipType;
    }

    /**
     * Unlike the seven-argument constructor, leaves vipType at 0.
     */
    public BabyEntity(int id, String childName, String imgUrl, int classId, String className, int schoolId, String schoolName, String startTime, String endTime, int experience) {
        this.id = id;
        this.childName = childName;
        this.imgUrl = imgUrl;
        this.classId = classId;
        this.className = className;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.experience = experience;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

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

    public String getOrganStartTime() {
        return organStartTime;
    }

    public void setOrganStartTime(String organStartTime) {
        this.organStartTime = organStartTime;
    }

    public String getOrganEndTime() {
        return organEndTime;
    }

    public void setOrganEndTime(String organEndTime) {
        this.organEndTime = organEndTime;
    }

    public int getMeansPurchase() {
        return meansPurchase;
    }

    public void setMeansPurchase(int meansPurchase) {
        this.meansPurchase = meansPurchase;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public Integer getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(Integer joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public List<VipModelEntity> getVipList1() {
        return vipList1;
    }

    public void setVipList1(List<VipModelEntity> vipList1) {
        this.vipList1 = vipList1;
    }

    /**
     * Creates and stores an empty ArrayList on first call, so it never returns null and items
     * added to the returned list stay in this entity.
     */
    public List<VipModelEntity> getVipList2() {
        if (vipList2 == null) {
            vipList2 = new ArrayList<>();
        }
        return vipList2;
    }

    public void setVipList2(List<VipModelEntity> vipList2) {
        this.vipList2 = vipList2;
    }

    public void setRpc(int rpc) {
        this.rpc = rpc;
    }

    public int getRpc() {
        return rpc;
    }

    /**
     * True only when rpc equals 1.
     */
    public boolean isSchoolRpcEnabled() {
        return 1 == getRpc();
    }

    public void setParentsRpcPermission(int parentsRpcPermission) {
        this.parentsRpcPermission = parentsRpcPermission;
    }

    public int getParentsRpcPermission() {
        return parentsRpcPermission;
    }

    /**
     * True only when parentsRpcPermission equals 1, the same rule as isSchoolRpcEnabled.
     */
    public boolean isParentRpcEnabled() {
        return 1 == getParentsRpcPermission();
    }

    /**
     * Returns the stored list itself, which may be null; changes made through it change this
     * entity.
     */
    public ArrayList<VipBeanEntity> getCustomerVipTypeList() {
        return customerVipTypeList;
    }

    public void setCustomerVipTypeList(ArrayList<VipBeanEntity> list) {
        this.customerVipTypeList = list;
    }

    /**
     * Removes only non-null entries whose vip status is 0; null entries are kept. Statuses [1, 0,
     * null entry, 2] leave [1, null entry, 2].
     */
    public void removeInvalidVipOptions() {
        // A null or empty list is left as it is.
        if (customerVipTypeList != null && !customerVipTypeList.isEmpty()) {
            //移除无效套餐
            Iterator<VipBeanEntity> iterator = customerVipTypeList.iterator();
            while (iterator.hasNext()) {
                VipBeanEntity next = iterator.next();
                if (next != null && next.getVipStatus() == 0) {
                    iterator.remove();
                }
            }
        }
    }

}
