/*
 * Membership record reply: data is a DataBean that splits VipHistoryEntity records into curList
 * and oldList, so the two groups arrive already separated; nothing here filters them by date.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.VipHistoryEntity;
import java.util.List;

/**
 * 开通记录：生效中的与已过期的
 */
public class VipHistoryResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either list stays null until set, and readers must handle that case apart from an empty
     * list.
     */
    public static class DataBean {
        private List<VipHistoryEntity> curList;
        private List<VipHistoryEntity> oldList;

        public List<VipHistoryEntity> getCurList() {
            return curList;
        }

        public void setCurList(List<VipHistoryEntity> curList) {
            this.curList = curList;
        }

        public List<VipHistoryEntity> getOldList() {
            return oldList;
        }

        public void setOldList(List<VipHistoryEntity> oldList) {
            this.oldList = oldList;
        }
    }
}
