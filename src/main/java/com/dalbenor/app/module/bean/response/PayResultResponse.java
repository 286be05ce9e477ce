/*
 * Payment confirmation reply: data is a DataBean with the student name, total fee and VIP name.
 * All three are kept as Strings, so any fee arithmetic needs parsing first.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.io.Serializable;

/**
 * 向服务端确认的支付结果
 */
public class PayResultResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implementing Serializable lets a DataBean be passed where a Serializable is required, such
     * as an Intent or Bundle extra; its three String fields are serializable as well.
     */
    public static class DataBean implements Serializable {
        private String studentName;
        private String totalFee;
        private String vipName;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }
    }
}
