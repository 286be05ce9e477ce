/*
 * Holds one message's details, including an optional picture with its size and face-box data, and
 * passes it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and Android reaches that constructor through
 * CREATOR. The four FaceBoxProvider methods at the end hand msgImg, the two image size strings and
 * faceBox to FaceImageUtils, so the face-image code reads this message through that interface
 * rather than through these field names.
 */
package com.dalbenor.app.module.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbenor.app.utils.image.FaceImageUtils;

public class MessageDetailsEntity implements Parcelable, FaceImageUtils.FaceBoxProvider {
    private int id; //消息ID
    private String messageContent; // 消息标题
    private int messageTypeId; // 消息类别id
    private int userId;
    private String messageCreationTime; // 消息时间
    private int studentId;
    private String messageFormName;
    private int schoolType;
    private int vipType;//学校vip状态
    private int isLook;//是否查看
    private String msgImg;//消息图片链接
    private String switchType;//跳转类型
    private String resourceFatherId;//资源父ID
    private String resourceId;//资源ID
    /**
     * Passed through unchanged by getFaceImageBoxJson; this class never parses it.
     */
    private String faceBox;
    /**
     * Kept as strings; getImageHeight and getImageWidth turn null into an empty string.
     */
    private String imageHeight;
    private String imageWidth;
    private String messagePlatform;

    /**
     * Read order must match writeToParcel exactly, and it differs from the field declaration
     * order: messageCreationTime comes before userId, and msgImg comes last. Adding or moving a
     * read without the matching write shifts every later value, for example an int read where a
     * string was written.
     */
    protected MessageDetailsEntity(Parcel in) {
        id = in.readInt();
        messageContent = in.readString();
        messageTypeId = in.readInt();
        messageCreationTime = in.readString();
        userId = in.readInt();
        studentId = in.readInt();
        schoolType = in.readInt();
        vipType = in.readInt();
        isLook = in.readInt();
        messageFormName = in.readString();
        switchType = in.readString();
        resourceFatherId = in.readString();
        resourceId = in.readString();
        faceBox = in.readString();
        imageHeight = in.readString();
        imageWidth = in.readString();
        messagePlatform = in.readString();
        msgImg = in.readString();
    }

    /**
     * Android calls createFromParcel when it rebuilds an instance from a parcel and newArray when
     * it needs a typed array; the field must stay public, static and named CREATOR.
     */
    public static final Creator<MessageDetailsEntity> CREATOR = new Creator<MessageDetailsEntity>() {
        @Override
        public MessageDetailsEntity createFromParcel(Parcel in) {
            return new MessageDetailsEntity(in);
        }

        @Override
        public MessageDetailsEntity[] newArray(int size) {
            return new MessageDetailsEntity[size];
        }
    };

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getFaceBox() {
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public String getImageHeight() {
        // Replaces null with an empty string and keeps it, so after this call the field, and any
        // parcel written later, hold an empty string instead of null.
        if (imageHeight == null) {
            imageHeight = "";
        }
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageWidth() {
        if (imageWidth == null) {
            imageWidth = "";
        }
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * Leaves every field at its default: ints are 0 and strings are null.
     */
    public MessageDetailsEntity() {
    }

    /**
     * Sets only the id, content, time and image address; the other ints stay 0 and the other
     * strings stay null, and the image size getters then return empty strings.
     */
    public MessageDetailsEntity(int id, String messageContent, String messageCreationTime,String msgImg) {
        this.id = id;
        this.messageContent = messageContent;
        this.messageCreationTime = messageCreationTime;
        this.msgImg = msgImg;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, so any added field
        // needs the same position in both methods.
        dest.writeInt(id);
        dest.writeString(messageContent);
        dest.writeInt(messageTypeId);
        dest.writeString(messageCreationTime);
        dest.writeInt(userId);
        dest.writeInt(studentId);
        dest.writeInt(schoolType);
        dest.writeInt(vipType);
        dest.writeInt(isLook);
        dest.writeString(messageFormName);
        dest.writeString(switchType);
        dest.writeString(resourceFatherId);
        dest.writeString(resourceId);
        dest.writeString(faceBox);
        dest.writeString(imageHeight);
        dest.writeString(imageWidth);
        dest.writeString(messagePlatform);
        dest.writeString(msgImg);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageCreationTime() {
        return messageCreationTime;
    }

    public void setMessageCreationTime(String messageCreationTime) {
        this.messageCreationTime = messageCreationTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public String getMessageFormName() {
        return messageFormName;
    }

    public void setMessageFormName(String messageFormName) {
        this.messageFormName = messageFormName;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public String getResourceFatherId() {
        return resourceFatherId;
    }

    public void setResourceFatherId(String resourceFatherId) {
        this.resourceFatherId = resourceFatherId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getMessagePlatform() {
        return messagePlatform;
    }

    public void setMessagePlatform(String messagePlatform) {
        this.messagePlatform = messagePlatform;
    }

    public String getMsgImg() {
        return msgImg;
    }

    public void setMsgImg(String msgImg) {
        this.msgImg = msgImg;
    }

    @Override
    public String getFaceImageUrl() {
        return getMsgImg();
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
