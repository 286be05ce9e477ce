/*
 * A mutable photo record built by copying all fifteen fields from a MoonBoxPicEntity; after that,
 * its getters and setters act on this copy only. It also serves as a
 * FaceImageUtils.FaceBoxProvider: the four provider methods return imgUrl, faceBox, imageWidth and
 * imageHeight, so face-image code reads the same values as the plain getters.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.utils.image.FaceImageUtils;

/**
 * 月光宝盒中按天分组的一张照片
 */
public class MonthMoonBoxPicEntity implements FaceImageUtils.FaceBoxProvider {
    private int id;
    private int studentId;
    private int adminId;
    private int classId;
    private String imgUrl;
    /**
     * Stored as an int here, unlike the float concentration values in the other photo beans.
     */
    private int concentration;
    /**
     * pushStatus and status are plain ints copied from the source; their values are not
     * interpreted in this class.
     */
    private int pushStatus;
    private String faceId;
    /** 拍照时间 yyyy-MM-dd HH:mm:ss */
    private String photoTime;
    /**
     * createTime and updateTime are copied as raw strings, and no format is checked here.
     */
    private String createTime;
    private String updateTime;
    private int status;
    private String faceBox;
    /**
     * Width and height are strings, so the provider returns them unparsed.
     */
    private String imageHeight;
    private String imageWidth;

    /**
     * Copies field by field: a null entity throws on the first getter, and later changes to the
     * source do not reach this object.
     */
    public MonthMoonBoxPicEntity(MoonBoxPicEntity entity) {
        this.id = entity.getId();
        this.studentId = entity.getStudentId();
        this.adminId = entity.getAdminId();
        this.classId = entity.getClassId();
        this.imgUrl = entity.getImgUrl();
        this.concentration = entity.getConcentration();
        this.pushStatus = entity.getPushStatus();
        this.faceId = entity.getFaceId();
        this.photoTime = entity.getPhotoTime();
        this.createTime = entity.getCreateTime();
        this.updateTime = entity.getUpdateTime();
        this.status = entity.getStatus();
        this.faceBox = entity.getFaceBox();
        this.imageHeight = entity.getImageHeight();
        this.imageWidth = entity.getImageWidth();
    }

    /**
     * The provider methods are plain aliases, so setImgUrl, setFaceBox and the size setters change
     * what they return.
     */
    @Override
    public String getFaceImageUrl() {
        return imgUrl;
    }

    /**
     * faceBox is the JSON string itself; the provider does not parse it.
     */
    @Override
    public String getFaceImageBoxJson() {
        return faceBox;
    }

    @Override
    public String getFaceImageWidth() {
        return imageWidth;
    }

    @Override
    public String getFaceImageHeight() {
        return imageHeight;
    }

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
