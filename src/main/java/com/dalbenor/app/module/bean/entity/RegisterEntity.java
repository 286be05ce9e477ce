/*
 * Mutable holder for the three registration inputs, filled in through the setters. Each field
 * stays null until it is set, and being Serializable the object can be put in an Intent extra or a
 * Bundle.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

/**
 * 注册信息，所有字段都作为表单提交（NetHelper.objectToMap），不要添加其他字段
 */
public class RegisterEntity implements Serializable {
    private String phone;
    /** 短信验证码 */
    private String code;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
