/*
 * Holds one performance image record (focus value, course, time, image address, face box and image
 * size) and moves it between Android components as a Parcelable. Four converting constructors
 * build it from concentration, emotion and two moon-box picture entities. writeToParcel and the
 * Parcel constructor cover the same seventeen fields in the same order, and the two must stay
 * matched when a field is added. Through the FaceBoxProvider methods it also hands its image
 * address, size and box text to FaceImageUtils.
 */
package com.dalbenor.app.module.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbenor.app.utils.image.FaceImageUtils;

/**
 * @description 类描述：宝宝表现图片数据实体类
 */
public class BabyPerformanceDataEntity implements Parcelable, FaceImageUtils.FaceBoxProvider {

    private int id = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BabyPerformanceDataEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A parcel has no field names, so
     * one mismatch shifts every later value. Each boolean comes back from one byte, and any
     * nonzero byte reads as true.
     */
    protected BabyPerformanceDataEntity(Parcel in) {
        id = in.readInt();
        absorbed = in.readFloat();
        course = in.readString();
        dateTime = in.readString();
        imgUrl = in.readString();
        isVip = in.readByte() != 0;
        isCheckMark = in.readByte() != 0;
        markNum = in.readInt();
        isPush = in.readByte() != 0;
        baseIndex = in.readInt();
        schoolType = in.readInt();
        schoolId = in.readInt();
        numberAve = in.readFloat();
        custom = in.readInt();
        faceBox = in.readString();
        imageHeight = in.readString();
        imageWidth = in.readString();
    }

    /**
     * Parcelable requires this creator; Android uses it to rebuild single instances and typed
     * arrays when unparceling.
     */
    public static final Creator<BabyPerformanceDataEntity> CREATOR =
            new Creator<BabyPerformanceDataEntity>() {
        @Override
        public BabyPerformanceDataEntity createFromParcel(Parcel in) {
            return new BabyPerformanceDataEntity(in);
        }

        @Override
        public BabyPerformanceDataEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new BabyPerformanceDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, with each boolean as one
     * byte, 1 or 0. Parcel keeps a null string distinct from "", so a null course or faceBox comes
     * back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(absorbed);
        dest.writeString(course);
        dest.writeString(dateTime);
        dest.writeString(imgUrl);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (isCheckMark ? 1 : 0));
        dest.writeInt(markNum);
        dest.writeByte((byte) (isPush ? 1 : 0));
        dest.writeInt(baseIndex);
        dest.writeInt(schoolType);
        dest.writeInt(schoolId);
        dest.writeFloat(numberAve);
        dest.writeInt(custom);
        dest.writeString(faceBox);
        dest.writeString(imageHeight);
        dest.writeString(imageWidth);
    }

    /**
     * 专注值
     */
    private float absorbed;
    /**
     * 自定义
     */
    private int custom;
    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }
    /**
     * 课程名字
     */
    private String course = "";
    /**
     * 时间
     */
    private String dateTime;
    /**
     * 图片地址
     */
    private String imgUrl;
    /**
     * 是不是会员资源
     */
    private boolean isVip = false;
    /**
     * 是否被被选中
     */
    private boolean isCheckMark = false;
    /**
     * 赠送的数量
     */
    private int markNum = 0;
    /**
     * No converting constructor sets this, so it stays 0 until setBaseIndex is called. It is still
     * written to and read from the parcel.
     */
    private int baseIndex;
    /**
     * 学校列表的类型，11 月饼盒
     */
    private int schoolType;
    /**
     * 学校列表的类型 对应的id
     */
    private int schoolId;
    /**
     * 平均值
     */
    private float numberAve;
    /**
     * 是否是异常消息
     */
    private boolean isPush = false;

    /**
    * 人脸的框选信息
    */
    private String faceBox;

    /**
    * 图片的高度，单位像素
    */
    private String imageHeight;

    /**
    * 图片的宽度，单位像素
    */
    private String imageWidth;

    /**
     * Sets only the focus value, time and image address. course keeps its "" default, and the
     * flags and counters stay false or 0.
     */
    public BabyPerformanceDataEntity(float absorbed, String dateTime, String imgUrl) {
        this.absorbed = absorbed;
        this.dateTime = dateTime;
        this.imgUrl = imgUrl;
    }

    /**
     * 由专注值实体转换
     */
    public BabyPerformanceDataEntity(BabyConcentBeanEntity babyConcentBeanEntity) {
        // Copies twelve values. isVip, isCheckMark, markNum, baseIndex and custom keep their
        // defaults of false or 0.
        this.absorbed = babyConcentBeanEntity.getConcentrationNumber();
        this.course = babyConcentBeanEntity.getCurriculumName();
        this.dateTime = babyConcentBeanEntity.getTime();
        this.imgUrl = babyConcentBeanEntity.getImg();
        this.id = babyConcentBeanEntity.getId();
        this.isPush = babyConcentBeanEntity.isPush();
        this.schoolType = babyConcentBeanEntity.getSchoolType();
        this.schoolId = babyConcentBeanEntity.getSchoolId();
        this.numberAve = babyConcentBeanEntity.getNumberAve();
        this.faceBox = babyConcentBeanEntity.getFaceBox();
        this.imageHeight = babyConcentBeanEntity.getImageHeight();
        this.imageWidth = babyConcentBeanEntity.getImageWidth();
    }

    /**
     * 由表情实体转换
     */
    public BabyPerformanceDataEntity(EmotionBeanEntity entity) {
        // Copies the same twelve fields as the concentration constructor, but absorbed takes the
        // emoticon number. absorbed therefore holds a focus value or an emotion value, depending
        // on which constructor made the record.
        this.absorbed = entity.getEmoticonNumber();
        this.course = entity.getCurriculumName();
        this.dateTime = entity.getTime();
        this.imgUrl = entity.getImg();
        this.id = entity.getId();
        this.isPush = entity.isPush();
        this.schoolType = entity.getSchoolType();
        this.numberAve = entity.getNumberAve();
        this.schoolId = entity.getSchoolId();
        this.faceBox = entity.getFaceBox();
        this.imageHeight = entity.getImageHeight();
        this.imageWidth = entity.getImageWidth();
    }

    /**
     * 由月饼盒图片实体转换
     */
    public BabyPerformanceDataEntity(MonthMoonBoxPicEntity monthMoonBoxPicEntity) {
        // Copies the concentration into absorbed; the other values are fixed. faceBox and the
        // image size stay null, so the size getters give "" for these entities.
        absorbed = monthMoonBoxPicEntity.getConcentration();
        course = "course";
        dateTime = monthMoonBoxPicEntity.getPhotoTime();
        imgUrl = monthMoonBoxPicEntity.getImgUrl();
        this.id = monthMoonBoxPicEntity.getId();
        // The source status is stored in custom. The concentration and emotion constructors leave
        // custom at 0.
        this.custom = monthMoonBoxPicEntity.getStatus();
        isPush = false;
        schoolType = 11;
        numberAve = 10;
        schoolId = 12;
    }

    /**
     * 由月饼盒图片实体转换
     */
    public BabyPerformanceDataEntity(MoonBoxPicEntity monthMoonBoxPicEntity) {
        // Maps the other moon-box type field by field, the same way as the constructor above, with
        // the same fixed values. faceBox and the image size stay null here too.
        absorbed = monthMoonBoxPicEntity.getConcentration();
        course = "course";
        dateTime = monthMoonBoxPicEntity.getPhotoTime();
        imgUrl = monthMoonBoxPicEntity.getImgUrl();
        this.id = monthMoonBoxPicEntity.getId();
        this.custom = monthMoonBoxPicEntity.getStatus();
        isPush = false;
        schoolType = 11;
        numberAve = 10;
        schoolId = 12;
    }

    public float getAbsorbed() {
        return absorbed;
    }

    public void setAbsorbed(float absorbed) {
        this.absorbed = absorbed;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isCheckMark() {
        return isCheckMark;
    }

    public void setCheckMark(boolean checkMark) {
        isCheckMark = checkMark;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public int getMarkNum() {
        return markNum;
    }

    public void setMarkNum(int markNum) {
        this.markNum = markNum;
    }

    public void markNumPlus() {
        // Adds one with no upper bound check, so past Integer.MAX_VALUE the count wraps to a
        // negative value.
        markNum++;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public float getNumberAve() {
        return numberAve;
    }

    public void setNumberAve(float numberAve) {
        this.numberAve = numberAve;
    }

    public String getFaceBox() {
        // May return null, because unlike the size getters this getter has no default.
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public String getImageHeight() {
        // Replaces a null height with "" in the field itself, so from then on the parcel also
        // carries "" instead of null. Example: for a moon-box record this getter and
        // getFaceImageHeight both give "".
        if(imageHeight == null) {
            imageHeight = "";
        }
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageWidth() {
        // Applies the same null-to-"" replacement as getImageHeight, stored back into the field.
        if(imageWidth == null) {
            imageWidth = "";
        }
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public String getFaceImageUrl() {
        // The FaceBoxProvider methods delegate to the getters. Width and height therefore reach
        // FaceImageUtils as "" rather than null, while the box text can still be null.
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
