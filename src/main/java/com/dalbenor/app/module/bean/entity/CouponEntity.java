/*
 * A mutable bean with a single int id that defaults to 0 until set.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 一张优惠券
 */
public class CouponEntity {
    /** 所属宝宝的 id */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
