/*
 * Holds the order number and, in data, the seven values used to launch a WeChat Pay request: app
 * id, partner id, prepay id, package, nonce, timestamp and signature. Nothing here builds or
 * checks that request. Unlike the Alipay and bank-app responses, success is code 1 rather than
 * 200, so one shared success test would misjudge one side.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 微信下单的结果：code 为 1 表示下单成功，201 表示幼儿园已开通 VIP；data 为调起微信支付的参数
 */
public class GetWxPayResponse extends BaseNetResponse {
    /** 订单号 */
    private String outTradeNo;
    private DataBean data;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageX;
        private String noncestr;
        /**
         * All seven values, including the timestamp, are Strings stored without conversion. The
         * WeChat Pay signature covers the parameters as sent, so reformatting any of them, such as
         * turning the timestamp into a number and back, can make sign no longer match.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
