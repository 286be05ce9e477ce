package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 删除宝宝一张照片数据的结果
 */
public class DelStudentDataResponse extends BaseNetResponse {
}
