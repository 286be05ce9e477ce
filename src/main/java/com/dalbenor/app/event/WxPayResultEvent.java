/*
 * Holds the errCode fixed at construction and returns it unchanged through getCode.
 */
package com.dalbenor.app.event;

/**
 * 微信支付结果，code 为微信返回的 errCode（0 成功）
 */
public class WxPayResultEvent {
    private final int code;

    public WxPayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
