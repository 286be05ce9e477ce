package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 添加宝宝的结果
 */
public class AppendBabyResponse extends BaseNetResponse {
}
