package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 删除月光宝盒照片的结果
 */
public class DeleteImgResponse extends BaseNetResponse {
}
