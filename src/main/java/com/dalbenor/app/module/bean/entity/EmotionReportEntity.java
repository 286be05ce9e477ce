/*
 * Holds one emotion report record for a face image: ids, camera data, emotion value, timestamps,
 * image addresses, and the face box with its image size. It is Serializable and has no transient
 * fields, so every field goes into its serialized form. It can be built empty, from a PushEntity,
 * or from an id, time and image address, and the last two constructors set only those three
 * fields. Through FaceBoxProvider it hands its image address, size and box text to FaceImageUtils.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.utils.image.FaceImageUtils;

import java.io.Serializable;

public class EmotionReportEntity implements Serializable, FaceImageUtils.FaceBoxProvider {

    private String userIdBaidu;
    private String createTime;
    private String faceBox;
    private String imageWidth;
    private int emotion;
    private String cameraId;
    private int faceArea;
    private String imageHeight;
    private String updateTime;
    private int cameraLocation;
    private String faceId;
    private int id;
    private String imgTime;
    private String imgUrl;
    private String imgUrlComposite;
    /**
     * Selection flag changed through setChoose. No constructor sets it, so it starts false.
     */
    private boolean isChoose;
    /**
     * 机构id
     */
    private int schoolId;
    private int isFocus;
    private int isStudent;

    /**
     * Copies only the id, image time and image address from the push record. Face box, size,
     * camera data and the other fields stay null or 0.
     */
    public EmotionReportEntity(PushEntity pushEntity) {
        this.id = pushEntity.getId();
        this.imgTime = pushEntity.getImgTime();
        this.imgUrl = pushEntity.getImgUrl();
    }
    public EmotionReportEntity() {
    }

    public EmotionReportEntity(int id, String imgTime, String imgUrl) {
        this.id = id;
        this.imgTime = imgTime;
        this.imgUrl = imgUrl;
    }

    public String getImageHeight() {
        // Turns a null height into "" and stores it, so this getter never returns null.
        // getImageWidth does the same for the width.
        if(imageHeight == null) {
            imageHeight = "";
        }
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageWidth() {
        if(imageWidth == null) {
            imageWidth = "";
        }
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * May return null, because unlike the size getters it supplies no default.
     */
    public String getFaceBox() {
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraLocation() {
        return cameraLocation;
    }

    public void setCameraLocation(int cameraLocation) {
        this.cameraLocation = cameraLocation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public int getFaceArea() {
        return faceArea;
    }

    public void setFaceArea(int faceArea) {
        this.faceArea = faceArea;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgTime() {
        return imgTime;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlComposite() {
        return imgUrlComposite;
    }

    public void setImgUrlComposite(String imgUrlComposite) {
        this.imgUrlComposite = imgUrlComposite;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsStudent() {
        return isStudent;
    }

    public void setIsStudent(int isStudent) {
        this.isStudent = isStudent;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserIdBaidu() {
        return userIdBaidu;
    }

    public void setUserIdBaidu(String userIdBaidu) {
        this.userIdBaidu = userIdBaidu;
    }

    /**
     * The provider methods delegate to the getters above, so width and height are never null here
     * while the box text can be.
     */
    @Override
    public String getFaceImageUrl() {
        return getImgUrl();
    }

    @Override
    public String getFaceImageWidth() {
        return getImageWidth();
    }

    @Override
    public String getFaceImageHeight() {
        return getImageHeight();
    }

    @Override
    public String getFaceImageBoxJson() {
        return getFaceBox();
    }
}
