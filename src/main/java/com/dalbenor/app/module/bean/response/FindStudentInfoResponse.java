/*
 * Lists the school and class links of a child, one DataBean per link, each with the names, a link
 * id and a nullable status.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.util.List;

/**
 * 宝宝关联的园所与班级
 */
public class FindStudentInfoResponse extends BaseNetResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String schoolName;
        private String className;
        /** 1 已同意加入，其他为已拒绝，null 未处理 */
        private Integer linkStatus;
        private int linkId;

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        /**
         * The status is a boxed Integer, so the unhandled case can be null. Comparing it with == 1
         * unboxes it and throws on null, while Objects.equals(status, 1) simply returns false.
         */
        public Integer getLinkStatus() {
            return linkStatus;
        }

        public void setLinkStatus(Integer linkStatus) {
            this.linkStatus = linkStatus;
        }

        /**
         * linkId is a primitive int, so a missing id reads 0 rather than null.
         */
        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }
    }
}
