package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 查询默认宝宝的结果
 */
public class FindDefaultStudentResponse extends BaseNetResponse {
}
