/*
 * Holds the signed-in user's profile in one DataBean: the user id, avatar and AI image URLs, a
 * message flag, a display name and an account name. The expired-session code arrives in the
 * inherited code field, and data may be null in that case.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 用户信息：301 表示登录已过期
 */
public class GetUserInfoResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * userId is a long, so ids beyond the int range are kept intact; a missing id reads 0L.
         */
        private long userId;
        private String headImg;
        private String customerAiImage;
        /**
         * isMessage is a raw int flag that this class gives no meaning to, and an absent value
         * reads 0.
         */
        private int isMessage;
        private String userName;
        /** 账号 */
        private String vser_name;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getCustomerAiImage() {
            return customerAiImage;
        }

        public void setCustomerAiImage(String customerAiImage) {
            this.customerAiImage = customerAiImage;
        }

        public int getIsMessage() {
            return isMessage;
        }

        public void setIsMessage(int isMessage) {
            this.isMessage = isMessage;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * The account name and userName are separate strings, and nothing here falls back from one
         * to the other when one of them is null.
         */
        public String getVser_name() {
            return vser_name;
        }

        public void setVser_name(String vser_name) {
            this.vser_name = vser_name;
        }
    }
}
