/*
 * Holds one photo record for a student, with its address, focus score, push and status values,
 * times and optional face-box data, in a Serializable form. An instance is built only by copying,
 * either from a monthly photo entity or from a yearly response item, and each copy constructor
 * maps fields one by one. The FaceBoxProvider methods hand the image address, the size strings and
 * the face box to FaceImageUtils.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse;
import com.dalbenor.app.utils.image.FaceImageUtils;

import java.io.Serializable;

/**
 * Every field is an int or a String, so default Java serialization covers the whole object.
 */
public class MoonBoxPicEntity implements Serializable, FaceImageUtils.FaceBoxProvider {
    private int id;//主键
    private int studentId;//学生ID
    private int adminId;//管理员ID
    private int classId;//班级ID
    private String imgUrl;//图片地址
    private int concentration;//专注度
    private int pushStatus;//推送状态
    private String faceId;//人脸ID
    private String photoTime;//拍照时间
    private String createTime;//创建时间
    private String updateTime;//更新时间
    private int status;//状态
    /**
     * Filled only by the yearly constructor; the monthly constructor leaves it null.
     */
    private String faceBox;

    private String imageHeight;
    private String imageWidth;

    //月照片
    public MoonBoxPicEntity(MonthMoonBoxPicEntity monthMoonBoxPicEntity) {
        // Copies twelve fields but not faceBox, imageHeight or imageWidth. An entity made here
        // therefore reports a null face box and empty size strings until the setters are called.
        this.id = monthMoonBoxPicEntity.getId();
        this.studentId = monthMoonBoxPicEntity.getStudentId();
        this.adminId = monthMoonBoxPicEntity.getAdminId();
        this.classId = monthMoonBoxPicEntity.getClassId();
        this.imgUrl = monthMoonBoxPicEntity.getImgUrl();
        this.concentration = monthMoonBoxPicEntity.getConcentration();
        this.pushStatus = monthMoonBoxPicEntity.getPushStatus();
        this.faceId = monthMoonBoxPicEntity.getFaceId();
        this.photoTime = monthMoonBoxPicEntity.getPhotoTime();
        this.createTime = monthMoonBoxPicEntity.getCreateTime();
        this.updateTime = monthMoonBoxPicEntity.getUpdateTime();
        this.status = monthMoonBoxPicEntity.getStatus();
    }

    //年照片
    public MoonBoxPicEntity(SelectImgYearhByTimeResponse.AiMonthBean aiMonthBean) {
        // Copies the same twelve fields plus faceBox and both image size strings, so only entities
        // built from a yearly item start with face-box data.
        this.id = aiMonthBean.getId();
        this.studentId = aiMonthBean.getStudentId();
        this.adminId = aiMonthBean.getAdminId();
        this.classId = aiMonthBean.getClassId();
        this.imgUrl = aiMonthBean.getImgUrl();
        this.concentration = aiMonthBean.getConcentration();
        this.pushStatus = aiMonthBean.getPushStatus();
        this.faceId = aiMonthBean.getFaceId();
        this.photoTime = aiMonthBean.getPhotoTime();
        this.createTime = aiMonthBean.getCreateTime();
        this.updateTime = aiMonthBean.getUpdateTime();
        this.status = aiMonthBean.getStatus();
        this.faceBox = aiMonthBean.getFaceBox();
        this.imageHeight = aiMonthBean.getImageHeight();
        this.imageWidth = aiMonthBean.getImageWidth();
    }

    public String getFaceBox() {
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public String getImageHeight() {
        // Null becomes an empty string and is stored, so getFaceImageHeight never hands null to
        // FaceImageUtils.
        if (imageHeight == null) {
            imageHeight = "";
        }
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageWidth() {
        // Applies the same null-to-empty rule as getImageHeight to the width.
        if (imageWidth == null) {
            imageWidth = "";
        }
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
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

    @Override
    public String getFaceImageUrl() {
        // Uses imgUrl as the face-image address.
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
        // Returns faceBox unchanged, which is null for entities built from a monthly photo unless
        // setFaceBox was called.
        return getFaceBox();
    }
}
