package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 领取免费 VIP 的结果
 */
public class FreeVipOpeningResponse extends BaseNetResponse {
}
