package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 首页消息的结果
 */
public class HomeMessegeResponse extends BaseNetResponse {
}
