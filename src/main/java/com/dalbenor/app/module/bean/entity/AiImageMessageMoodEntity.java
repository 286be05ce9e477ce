/*
 * Holds one photo record for a student, with a concentration score, timestamps, course details and
 * face-box geometry, and carries it between Android components as a Parcel or through Java
 * serialization. The parcel constructor and writeToParcel must read and write the same fields in
 * the same order, with a presence byte before each of the two nullable boxed numbers. The four
 * FaceBoxProvider methods hand the image URL, width, height and box JSON to FaceImageUtils by
 * delegating to the plain getters, so width and height reach it as empty strings rather than null.
 */
package com.dalbenor.app.module.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbenor.app.utils.image.FaceImageUtils;

import java.io.Serializable;

public class AiImageMessageMoodEntity implements Parcelable, Serializable
        , FaceImageUtils.FaceBoxProvider {
    private int id;
    private int studentId;
    private int adminId;
    /**
     * Boxed so that absence survives a parcel round trip; setClassId takes a primitive int, so
     * once set through it the field cannot go back to null.
     */
    private Integer classId;
    private String imgUrl;
    private int imgId;// 图片id
    //专注度
    private int concentration;
    //推送状态
    private int pushStatus;
    private String faceId;
    private String photoTime;
    private String createTime;
    private String updateTime;
    /**
     * The initial 1 is overwritten by the parcel constructor, which reads status from the parcel
     * like every other field.
     */
    private int status = 1;
    /**
     * Box geometry as a JSON string, passed unchanged to FaceImageUtils through
     * getFaceImageBoxJson; unlike the dimensions, it has no empty-string default and may be null.
     */
    private String faceBox;
    /**
     * Image dimensions are kept as strings; their getters replace null with an empty string.
     */
    private String imageWidth;
    private String imageHeight;

    private String courseName;
    private String courseId;
    /**
     * Nullable like classId, and written behind its own presence byte.
     */
    private Double countConcentration;
    private String courseStartTime;
    private String courseEndTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side without the other shifts every later read onto the wrong bytes.
     */
    protected AiImageMessageMoodEntity(Parcel in) {
        id = in.readInt();
        studentId = in.readInt();
        adminId = in.readInt();
        // A 0 byte means no int follows. For classId 7 the writer sends byte 1 then int 7, but for
        // null it sends only byte 0, so the int must not be read unless the byte is non-zero.
        if (in.readByte() == 0) {
            classId = null;
        } else {
            classId = in.readInt();
        }
        imgUrl = in.readString();
        imgId = in.readInt();
        concentration = in.readInt();
        pushStatus = in.readInt();
        faceId = in.readString();
        photoTime = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        status = in.readInt();
        courseName = in.readString();
        courseId = in.readString();
        if (in.readByte() == 0) {
            countConcentration = null;
        } else {
            countConcentration = in.readDouble();
        }
        courseStartTime = in.readString();
        courseEndTime = in.readString();
        faceBox = in.readString();
        // Height comes before width here because writeToParcel writes them in that order; swapping
        // only one side would swap the two values.
        imageHeight = in.readString();
        imageWidth = in.readString();
    }

    /**
     * The Parcelable contract requires this public static CREATOR; Android calls it to rebuild
     * single instances and typed arrays from a parcel.
     */
    public static final Creator<AiImageMessageMoodEntity> CREATOR = new Creator<AiImageMessageMoodEntity>() {
        @Override
        public AiImageMessageMoodEntity createFromParcel(Parcel in) {
            return new AiImageMessageMoodEntity(in);
        }

        @Override
        public AiImageMessageMoodEntity[] newArray(int size) {
            return new AiImageMessageMoodEntity[size];
        }
    };

    /**
     * Stores the empty string back into the field when it was null, so a read changes the object
     * and a later writeToParcel sends "" instead of null.
     */
    public String getImageHeight() {
        if (imageHeight == null) {
            imageHeight = "";
        }
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Same lazy null-to-empty replacement as getImageHeight, also stored back into the field.
     */
    public String getImageWidth() {
        if (imageWidth == null) {
            imageWidth = "";
        }
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getFaceBox() {
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public Double getCountConcentration() {
        return countConcentration;
    }

    public void setCountConcentration(Double countConcentration) {
        this.countConcentration = countConcentration;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    /**
     * Null when the class id is absent, such as one read back with a 0 presence byte.
     */
    public Integer getClassId() {
        return classId;
    }

    /**
     * The int argument is autoboxed into the Integer field.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Trims surrounding whitespace, so "  a.jpg " is stored as "a.jpg"; null is stored as null
     * without calling trim.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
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
        // Same trimming and null handling as setImgUrl.
        this.faceId = faceId == null ? null : faceId.trim();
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

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written unconditionally, in the order the parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(studentId);
        dest.writeInt(adminId);
        // Writes the 0 presence byte alone for null, or 1 followed by the value, matching the
        // check in the parcel constructor.
        if (classId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classId);
        }
        dest.writeString(imgUrl);
        dest.writeInt(imgId);
        dest.writeInt(concentration);
        dest.writeInt(pushStatus);
        dest.writeString(faceId);
        dest.writeString(photoTime);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(status);
        dest.writeString(courseName);
        dest.writeString(courseId);
        if (countConcentration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(countConcentration);
        }
        dest.writeString(courseStartTime);
        dest.writeString(courseEndTime);
        dest.writeString(faceBox);
        dest.writeString(imageHeight);
        dest.writeString(imageWidth);
    }

    /**
     * Delegates to getImgUrl, so the URL handed over is the trimmed value from setImgUrl, or null.
     */
    @Override
    public String getFaceImageUrl() {
        return getImgUrl();
    }

    /**
     * Goes through getImageWidth, so this never returns null.
     */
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
