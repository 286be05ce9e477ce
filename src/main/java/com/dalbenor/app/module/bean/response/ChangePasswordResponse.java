package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 忘记密码后重设密码的结果（register/change）
 */
public class ChangePasswordResponse extends BaseNetResponse {
}
