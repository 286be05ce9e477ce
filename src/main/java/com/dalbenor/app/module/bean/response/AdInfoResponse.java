/*
 * Wraps the launch-ad payload in a single DataBean on top of the common BaseNetResponse fields.
 * The bean holds the ad id, enable status, target platform and versions, display rule, image and
 * link, all kept exactly as received. Nothing in this class decides whether the ad should be
 * shown.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 启动广告
 */
public class AdInfoResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Platform and isShow are Strings while status is an int, so the first two are compared as
     * text, for example "3".equals(platform), rather than with == 3.
     */
    public static class DataBean {
        /** 广告 id */
        private String hpId;
        /** 1 为启用 */
        private int status;
        /** 1 安卓，3 全部 */
        private String platform;
        /** 投放的版本，逗号分隔，-1 为全部版本 */
        private String versionsNumberText;
        /** 1 每个广告只显示一次，2 每次都显示 */
        private String isShow;
        private String imgUrl;
        /** 点击后打开的链接 */
        private String hight;

        public String getHpId() {
            return hpId;
        }

        public void setHpId(String hpId) {
            this.hpId = hpId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        /**
         * Example: "12,13" lists two versions and "-1" means every version. Splitting the list on
         * commas and matching it against the running app is not done here.
         */
        public String getVersionsNumberText() {
            return versionsNumberText;
        }

        public void setVersionsNumberText(String versionsNumberText) {
            this.versionsNumberText = versionsNumberText;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns the tap link exactly as received, and no URL check is made.
         */
        public String getHight() {
            return hight;
        }

        public void setHight(String hight) {
            this.hight = hight;
        }
    }
}
