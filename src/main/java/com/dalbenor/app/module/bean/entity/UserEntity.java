/*
 * Holds a user's profile and session values: avatar, two int flags, a token, a numeric user id,
 * names, VIP start and stop times, and a phone number. It has only the implicit no-argument
 * constructor and plain accessors, so every String starts null and every number 0 until set.
 */
package com.dalbenor.app.module.bean.entity;

public class UserEntity {

    /**
     * isBaby : 0
     * isMessage : 1
     * userId : 1
     * vserName 昵称
     * startVIP, stopVIP 开通服务和到期时间
     * phone 正式的手机号码
     */

    private String headImg;
    private int isBaby;
    private int isMessage;
    private String token;
    /**
     * userId is a long, so values beyond the int range fit without overflow.
     */
    private long userId;
    private String userName;
    /**
     * vserName holds the nickname and is kept apart from userName.
     */
    private String vserName;
    /**
     * The VIP start and stop times are kept as raw strings; any date comparison needs the caller
     * to parse them first.
     */
    private String startVIP;
    private String stopVIP;
    private String phone;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsBaby() {
        return isBaby;
    }

    public void setIsBaby(int isBaby) {
        this.isBaby = isBaby;
    }

    public int getIsMessage() {
        return isMessage;
    }

    public void setIsMessage(int isMessage) {
        this.isMessage = isMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVserName() {
        return vserName;
    }

    public void setVserName(String vserName) {
        this.vserName = vserName;
    }

    public String getStartVIP() {
        return startVIP;
    }

    public void setStartVIP(String startVIP) {
        this.startVIP = startVIP;
    }

    public String getStopVIP() {
        return stopVIP;
    }

    public void setStopVIP(String stopVIP) {
        this.stopVIP = stopVIP;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
