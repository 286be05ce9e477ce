package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 更换绑定手机号的结果
 */
public class ChangePhoneResponse extends BaseNetResponse {
}
