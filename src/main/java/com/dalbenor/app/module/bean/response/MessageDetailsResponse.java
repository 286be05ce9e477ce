/*
 * Models one page of messages from the server: data wraps a DataBean, which pairs the total page
 * count with the MessageDetailsEntity list for this page.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity;
import java.util.List;

/**
 * 一页消息
 */
public class MessageDetailsResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields keep Java defaults until set: 0 pages and a null list.
     */
    public static class DataBean {
        /** 总页数 */
        private int pages;
        private List<MessageDetailsEntity> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<MessageDetailsEntity> getList() {
            return list;
        }

        public void setList(List<MessageDetailsEntity> list) {
            this.list = list;
        }
    }
}
