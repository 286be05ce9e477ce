package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 通过手机验证码重设密码的结果（register/change）
 */
public class ChangePasswordPhoneResponse extends BaseNetResponse {
}
