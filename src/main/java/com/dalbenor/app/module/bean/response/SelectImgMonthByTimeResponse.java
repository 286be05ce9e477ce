package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 按月查询照片的结果
 */
public class SelectImgMonthByTimeResponse extends BaseNetResponse {
}
