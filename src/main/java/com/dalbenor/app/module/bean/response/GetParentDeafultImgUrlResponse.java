package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 家长默认头像的结果
 */
public class GetParentDeafultImgUrlResponse extends BaseNetResponse {
}
