/*
 * Upload reply whose only added field, data, is a single String rather than a nested bean.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 上传图片的结果，data 为图片地址
 */
public class UploadToALiResponse extends BaseNetResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
