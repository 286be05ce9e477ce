/*
 * A mutable holder of code and msg with getters and setters; code defaults to 0 and msg to null
 * until set, and nothing here interprets them.
 */
package com.dalbenor.app.integration.net;

/**
 * 接口返回的公共部分：状态码 code（200 为成功）与提示信息 msg
 */
public class BaseNetResponse implements BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
