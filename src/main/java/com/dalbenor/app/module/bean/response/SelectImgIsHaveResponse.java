/*
 * Per-year photo availability: data is a list of DataBean, each pairing a time string with a
 * status flag.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.util.List;

/**
 * 各年份是否有月光宝盒照片
 */
public class SelectImgIsHaveResponse extends BaseNetResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status defaults to 0 until set, which is not the value 1 that marks photos as present.
     */
    public static class DataBean {
        private String time;
        /** 1 有照片 */
        private int status;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
