/*
 * A mutable bean pairing a channel name with an int logout flag; both are set through setters, and
 * logout defaults to 0.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 各渠道是否显示注销账号
 */
public class IsLogoutEntity {
    /** 渠道名，对应 UMENG_CHANNEL */
    private String name;
    /** 1 显示注销账号 */
    private int logout;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLogout() {
        return logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }
}
