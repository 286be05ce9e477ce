/*
 * Carries the single string returned in data by the SMS-code request, alongside the shared code
 * and message fields.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 发送短信验证码（或校验手机号）的结果，data 为验证码，由页面自行比对
 */
public class CheckCodeResponse extends BaseNetResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
