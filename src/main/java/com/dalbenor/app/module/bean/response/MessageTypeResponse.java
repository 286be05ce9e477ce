/*
 * Holds the message category list. Unlike the other reply classes it does not extend
 * BaseNetResponse, so it declares its own code and msg fields beside data, a list of
 * MessageEntity.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.module.bean.entity.MessageEntity;
import java.util.List;

/**
 * 消息分类列表
 */
public class MessageTypeResponse {
    /** 此接口的 code 为字符串 "200" */
    private String code;
    private String msg;
    private List<MessageEntity> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MessageEntity> getData() {
        return data;
    }

    public void setData(List<MessageEntity> data) {
        this.data = data;
    }
}
