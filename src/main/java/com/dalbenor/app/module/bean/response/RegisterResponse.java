/*
 * Registration reply whose only added field, data, is a UserEntity, the same shape LoginResponse
 * carries.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.UserEntity;

/**
 * 注册的结果，data 为新用户的信息（注册即登录）
 */
public class RegisterResponse extends BaseNetResponse {
    private UserEntity data;

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }
}
