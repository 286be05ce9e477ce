/*
 * Describes one purchasable VIP plan: its name, image, current and original price, a duration
 * given as vipTime units of vipTimeType, a status flag, and the payment methods it allows, as
 * strings. Being Serializable, a plan can be handed to another screen.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一种可开通的 VIP 套餐
 */
public class VipBeanEntity implements Serializable {
    private long id;
    private String vipName;
    private String vipImg;
    /** 价格（元） */
    private Double vipPrice;
    /** 原价（元） */
    private Double vipOriginalPrice;
    /** 时长，单位见 vipTimeType */
    private int vipTime;
    /** 0 天，1 周，2 月，3 年，4 小时 */
    private Integer vipTimeType;
    /** 0 为已失效的套餐 */
    private int vipStatus;
    /** 可用的支付方式：1 微信，2 支付宝，3 农行掌银 */
    private ArrayList<String> payTypeList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipImg() {
        return vipImg;
    }

    public void setVipImg(String vipImg) {
        this.vipImg = vipImg;
    }

    /**
     * Prices are boxed Double values, so an absent price is null, and unboxing it in arithmetic
     * throws a NullPointerException.
     */
    public Double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public Double getVipOriginalPrice() {
        return vipOriginalPrice;
    }

    public void setVipOriginalPrice(Double vipOriginalPrice) {
        this.vipOriginalPrice = vipOriginalPrice;
    }

    /**
     * Example: vipTime 3 with vipTimeType 2 means three months. vipTime is a primitive int that
     * defaults to 0, while vipTimeType is a nullable Integer.
     */
    public int getVipTime() {
        return vipTime;
    }

    public void setVipTime(int vipTime) {
        this.vipTime = vipTime;
    }

    public Integer getVipTimeType() {
        return vipTimeType;
    }

    public void setVipTimeType(Integer vipTimeType) {
        this.vipTimeType = vipTimeType;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Payment methods are held as Strings, so membership tests need a String argument. For
     * example, contains("2") finds Alipay, but contains(2) with an int never matches. The list may
     * also be null.
     */
    public ArrayList<String> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(ArrayList<String> payTypeList) {
        this.payTypeList = payTypeList;
    }
}
