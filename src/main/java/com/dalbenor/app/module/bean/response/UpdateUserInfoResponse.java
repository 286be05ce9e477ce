package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 修改头像、昵称的结果
 */
public class UpdateUserInfoResponse extends BaseNetResponse {
}
