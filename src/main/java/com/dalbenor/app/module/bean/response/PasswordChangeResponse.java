package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 以旧密码修改密码的结果，201 表示新旧密码相同
 */
public class PasswordChangeResponse extends BaseNetResponse {
}
