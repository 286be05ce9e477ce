/*
 * A mutable bean with a getter and setter for each field. It describes one photo's concentration
 * score next to the same-age average, the photo's school and push state, and its face box as a
 * JSON string with the image size as strings.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 一张照片上宝宝的专注度
 */
public class BabyConcentBeanEntity {
    private int id;
    /** 照片地址 */
    private String img;
    /** 拍照时间 yyyy-MM-dd HH:mm:ss */
    private String time;
    /** 所在课程 */
    private String curriculumName;
    /**
     * Paired with numberAve for the same photo; both are floats and no range is enforced here.
     */
    private float concentrationNumber;
    /** 同龄平均值 */
    private float numberAve;
    private int schoolId;
    /**
     * Kept beside schoolId; its values are not interpreted in this class.
     */
    private int schoolType;
    /** 是否已推送 */
    private boolean isPush;
    /** 人脸位置 JSON */
    private String faceBox;
    /**
     * Width and height stay as strings as received, so callers parse them before using them with
     * faceBox.
     */
    private String imageWidth;
    private String imageHeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public float getConcentrationNumber() {
        return concentrationNumber;
    }

    public void setConcentrationNumber(float concentrationNumber) {
        this.concentrationNumber = concentrationNumber;
    }

    public float getNumberAve() {
        return numberAve;
    }

    public void setNumberAve(float numberAve) {
        this.numberAve = numberAve;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    /**
     * The boolean accessor pair is isPush and setPush; the setter drops the is prefix.
     */
    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean isPush) {
        this.isPush = isPush;
    }

    public String getFaceBox() {
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }
}
