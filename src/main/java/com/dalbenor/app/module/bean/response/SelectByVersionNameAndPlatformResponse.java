/*
 * Version check reply: data is a DataBean describing the newer build, with a title, content text,
 * an apkUrl download address and the isUpgrade flag.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 版本检查：有新版本时 data 不为空
 */
public class SelectByVersionNameAndPlatformResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isUpgrade is an int that defaults to 0 until set, so a DataBean filled without it reads as
     * the forced-update case.
     */
    public static class DataBean {
        private String title;
        private String content;
        private String apkUrl;
        /** 0 为强制更新 */
        private int isUpgrade;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public int getIsUpgrade() {
            return isUpgrade;
        }

        public void setIsUpgrade(int isUpgrade) {
            this.isUpgrade = isUpgrade;
        }
    }
}
