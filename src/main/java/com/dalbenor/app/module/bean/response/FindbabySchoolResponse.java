package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 查询宝宝所在园所的结果
 */
public class FindbabySchoolResponse extends BaseNetResponse {
}
