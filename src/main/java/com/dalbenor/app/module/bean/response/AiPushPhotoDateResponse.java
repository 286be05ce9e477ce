/*
 * Adapts the date-list response to the ServerResponse interface. Its code and message are
 * forwarded from the BaseNetResponse getters and its data from the local list, so generic response
 * handling can read it without knowing this type.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.utils.net.ServerResponse;
import java.util.List;

/**
 * 有观察记录的日期（yyyy-MM-dd HH:mm:ss）
 */
public class AiPushPhotoDateResponse extends BaseNetResponse implements ServerResponse<List<String>> {
    private List<String> data;

    @Override
    public int getResponseCode() {
        return getCode();
    }

    @Override
    public String getResponseMsg() {
        return getMsg();
    }

    @Override
    public List<String> getResponseData() {
        return getData();
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
