/*
 * Bundles a VIP duration text, an expiry date, a VipBeanEntity and a list of BabyInfoEvent into
 * one Serializable object, with constructors for an empty instance, a list-only instance and a
 * fully filled one.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.event.BabyInfoEvent;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;

/**
 * Serializing this object also serializes vipBeanEntity and each element of mData, so those types
 * must be serializable or writing fails with NotSerializableException.
 */
public class OpeningVIPDataEntity implements Serializable {

    /**
     * vip期限
     */
    private String vipTime;
    /**
     * vip到期时间
     */
    private Date date;

    /**
     * 宝贝个数的实体类
     */
    private VipBeanEntity vipBeanEntity;
    /**
     * 宝贝的集合
     */

    private ArrayList<BabyInfoEvent> mData;

    public OpeningVIPDataEntity() {
    }

    /**
     * Leaves vipTime, date and vipBeanEntity null.
     */
    public OpeningVIPDataEntity(ArrayList<BabyInfoEvent> mData) {
        this.mData = mData;
    }

    public OpeningVIPDataEntity(String vipTime, Date date, VipBeanEntity vipBeanEntity, ArrayList<BabyInfoEvent> mData) {
        this.vipTime = vipTime;
        this.date = date;
        this.vipBeanEntity = vipBeanEntity;
        this.mData = mData;
    }

    public VipBeanEntity getVipBeanEntity() {
        return vipBeanEntity;
    }

    public void setVipBeanEntity(VipBeanEntity vipBeanEntity) {
        this.vipBeanEntity = vipBeanEntity;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public ArrayList<BabyInfoEvent> getmData() {
        return mData;
    }

    public void setmData(ArrayList<BabyInfoEvent> mData) {
        this.mData = mData;
    }

}
