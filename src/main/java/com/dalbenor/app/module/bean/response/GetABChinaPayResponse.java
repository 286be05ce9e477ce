/*
 * Adds an order number and a token string to the shared response fields. Neither value is checked
 * here, so both may be null when placing the order fails.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 农行掌银下单的结果：200 成功，201 幼儿园已开通 VIP；data 为交给掌银的支付令牌
 */
public class GetABChinaPayResponse extends BaseNetResponse {
    /** 订单号 */
    private String outTradeNo;
    private String data;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
