/*
 * A year of photos grouped by month: data maps a month key string to an ArrayList of AiMonthBean,
 * one bean per photo record. AiMonthBean only stores what the reply carries and does no parsing of
 * its times, sizes or face data. Map.get returns null for a month that is not a key, so a missing
 * month must be handled apart from an empty list.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.util.ArrayList;
import java.util.Map;

/**
 * 一年的照片，以月份为键
 */
public class SelectImgYearhByTimeResponse extends BaseNetResponse {
    /**
     * Declared as Map, so iteration follows the concrete map stored here and need not be in month
     * order.
     */
    private Map<String, ArrayList<AiMonthBean>> data;

    public Map<String, ArrayList<AiMonthBean>> getData() {
        return data;
    }

    public void setData(Map<String, ArrayList<AiMonthBean>> data) {
        this.data = data;
    }

    /**
     * 一张照片
     */
    public static class AiMonthBean {
        /**
         * id, studentId, adminId and classId are ints that default to 0 until set, so a 0 cannot
         * be told apart from an absent id.
         */
        private int id;
        private int studentId;
        private int adminId;
        private int classId;
        private String imgUrl;
        /**
         * concentration and pushStatus are ints with no range check here.
         */
        private int concentration;
        private int pushStatus;
        private String faceId;
        /**
         * photoTime, createTime and updateTime stay raw Strings; comparing or sorting them needs
         * parsing by whoever reads them.
         */
        private String photoTime;
        private String createTime;
        private String updateTime;
        private int status;
        /**
         * faceBox is one String; whatever coordinates it holds are not split or checked here.
         */
        private String faceBox;
        /**
         * Height and width are Strings, not ints, so they must be parsed before any size or
         * aspect-ratio arithmetic.
         */
        private String imageHeight;
        private String imageWidth;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getAdminId() {
            return adminId;
        }

        public void setAdminId(int adminId) {
            this.adminId = adminId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getConcentration() {
            return concentration;
        }

        public void setConcentration(int concentration) {
            this.concentration = concentration;
        }

        public int getPushStatus() {
            return pushStatus;
        }

        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }

        public String getFaceId() {
            return faceId;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public String getPhotoTime() {
            return photoTime;
        }

        public void setPhotoTime(String photoTime) {
            this.photoTime = photoTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFaceBox() {
            return faceBox;
        }

        public void setFaceBox(String faceBox) {
            this.faceBox = faceBox;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }
    }
}
