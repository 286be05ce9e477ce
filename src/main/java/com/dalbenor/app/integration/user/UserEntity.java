/*
 * Extends the server user entity: the copy constructor transfers ten fields from a response
 * object, and the alias accessors read and write the inherited fields directly, so both names see
 * the same value. Only aiBaiduImg is stored in this class.
 */
package com.dalbenor.app.integration.user;

/**
 * 登录用户的信息（UserInfoManager 以 JSON 保存）。
 * 登录与注册返回的 data 是 module.bean.entity.UserEntity，这里在它之上补充页面用到的叫法：
 * userNumber 即 vserName（账号），userPhone 即 phone，massageNum 即 isMessage，另有 aiBaiduImg。
 */
public class UserEntity extends com.dalbenor.app.module.bean.entity.UserEntity {

    /** 用户的 AI 头像 */
    private String aiBaiduImg;

    public UserEntity() {
    }

    /**
     * 由登录/注册接口返回的数据生成
     */
    public UserEntity(com.dalbenor.app.module.bean.entity.UserEntity data) {
        // aiBaiduImg stays null after this copy, and a null data argument throws on this first
        // getter call.
        setHeadImg(data.getHeadImg());
        setIsBaby(data.getIsBaby());
        setIsMessage(data.getIsMessage());
        setToken(data.getToken());
        setUserId(data.getUserId());
        setUserName(data.getUserName());
        setVserName(data.getVserName());
        setStartVIP(data.getStartVIP());
        setStopVIP(data.getStopVIP());
        setPhone(data.getPhone());
    }

    public String getUserNumber() {
        return getVserName();
    }

    public void setUserNumber(String userNumber) {
        setVserName(userNumber);
    }

    public String getUserPhone() {
        return getPhone();
    }

    public void setUserPhone(String userPhone) {
        setPhone(userPhone);
    }

    /**
     * This is the same int as getIsMessage, and setMassageNum writes through to it.
     */
    public int getMassageNum() {
        return getIsMessage();
    }

    public void setMassageNum(int massageNum) {
        setIsMessage(massageNum);
    }

    public String getAiBaiduImg() {
        return aiBaiduImg;
    }

    public void setAiBaiduImg(String aiBaiduImg) {
        this.aiBaiduImg = aiBaiduImg;
    }

    /**
     * 昵称，未设置时为 ""
     */
    public String getUserNameOrEmpty() {
        return getUserName() == null ? "" : getUserName();
    }
}
