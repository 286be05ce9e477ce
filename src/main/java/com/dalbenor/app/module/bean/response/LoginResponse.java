/*
 * Login reply whose only added field, data, holds one UserEntity; the getter and setter read and
 * write it unchanged.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.UserEntity;

/**
 * 登录的结果，data 为登录用户的信息
 */
public class LoginResponse extends BaseNetResponse {
    private UserEntity data;

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }
}
