package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 宝宝曲线的结果
 */
public class SelectStudentGraphResponse extends BaseNetResponse {
}
