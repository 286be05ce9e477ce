package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 以照片搜索宝宝的结果
 */
public class SearchBaiduResponse extends BaseNetResponse {
}
