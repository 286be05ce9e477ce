package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 删除一条消息的结果
 */
public class DelMessageFormResponse extends BaseNetResponse {
}
