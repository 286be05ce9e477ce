package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 宝宝平均值的结果
 */
public class SelectAverageValueResponse extends BaseNetResponse {
}
