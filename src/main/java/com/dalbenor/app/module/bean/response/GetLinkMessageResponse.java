/*
 * Models a reply with a numeric code, a message and one DataBean that describes a single message
 * record: ids, type and source strings, time stamps, image details, and student, class and teacher
 * fields. Many members are declared as Object rather than a concrete type, so their getters hand
 * back whatever object the reply was turned into, and callers must check or cast it before use. No
 * getter adds defaults; each field is returned exactly as stored.
 */
package com.dalbenor.app.module.bean.response;

public class GetLinkMessageResponse {

    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declares the same field names as NewMessageResponse.ListBean, but several differ in type
     * here. headImg, studentName, msgImg and imgList are Object instead of String or ImgListBean,
     * and schoolType and vipType are Object instead of int.
     */
    public static class DataBean {

        /**
         * Fields typed Object have no fixed Java type, so a caller has to test the stored value
         * with instanceof or cast it before reading it as text or a number.
         */
        private Object buserId;
        private Object headImg;
        /**
         * classId, id, userId, isLook, isDeal and messageTypeId are primitive ints, so any of them
         * missing from the reply reads as 0.
         */
        private int classId;
        private Object schoolType;
        private Object className;
        private Object studentName;
        /**
         * faceBox, imageHeight and imageWidth are Strings, and their getters here return null when
         * unset. This differs from NewMessageResponse.ListBean, whose size getters swap null for
         * an empty string.
         */
        private String faceBox;
        private String imageHeight;
        private String imageWidth;
        private Object imgList;
        private Object vipType;
        /**
         * messageCreationTime is a String while sendMessageTime is an Object, so the two times
         * must be read in different ways.
         */
        private String messageCreationTime;
        private Object teacherName;
        private int id;
        private Object msgImg;
        private int userId;
        private Object resourceFatherId;
        private String resourceId;
        private String messagePlatform;
        private String messageDatasource;
        private Object sendMessageTime;
        private Object messageTypeName;
        private String messageFormName;
        private String switchType;
        private String messageContent;
        private int isLook;
        private int isDeal;
        private int messageTypeId;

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

        /**
         * Returns Object, so code that wants the type name as text has to cast it or call
         * toString, and must guard against null first.
         */
        public Object getMessageTypeName() {
            return messageTypeName;
        }

        public void setMessageTypeName(Object messageTypeName) {
            this.messageTypeName = messageTypeName;
        }

        /**
         * switchType is kept as raw text. This class does not map it to a view type the way
         * NewMessageResponse.ListBean.getType does.
         */
        public String getSwitchType() {
            return switchType;
        }

        public void setSwitchType(String switchType) {
            this.switchType = switchType;
        }

        public Object getResourceFatherId() {
            return resourceFatherId;
        }

        public void setResourceFatherId(Object resourceFatherId) {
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

        public String getMessageDatasource() {
            return messageDatasource;
        }

        public void setMessageDatasource(String messageDatasource) {
            this.messageDatasource = messageDatasource;
        }


        public Object getMsgImg() {
            return msgImg;
        }

        public void setMsgImg(Object msgImg) {
            this.msgImg = msgImg;
        }

        public Object getHeadImg() {
            return headImg;
        }

        public void setHeadImg(Object headImg) {
            this.headImg = headImg;
        }

        public Object getStudentName() {
            return studentName;
        }

        public void setStudentName(Object studentName) {
            this.studentName = studentName;
        }

        /**
         * imgList is an Object rather than a typed bean, so the caller must unpack any nested
         * image data.
         */
        public Object getImgList() {
            return imgList;
        }

        public void setImgList(Object imgList) {
            this.imgList = imgList;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public Object getClassName() {
            return className;
        }

        public void setClassName(Object className) {
            this.className = className;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getFaceBox() {
            return faceBox;
        }

        public void setFaceBox(String faceBox) {
            this.faceBox = faceBox;
        }

        public Object getSendMessageTime() {
            return sendMessageTime;
        }

        public void setSendMessageTime(Object sendMessageTime) {
            this.sendMessageTime = sendMessageTime;
        }

        /**
         * vipType is an Object here, while FindStudentDataResponse and NewMessageResponse.ListBean
         * store it as an int, so code comparing it to a number has to convert it first.
         */
        public Object getVipType() {
            return vipType;
        }

        public void setVipType(Object vipType) {
            this.vipType = vipType;
        }

        public Object getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(Object schoolType) {
            this.schoolType = schoolType;
        }

        /**
         * Height and width come as Strings, so callers must parse them and handle null or
         * non-numeric text themselves.
         */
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

        public int getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(int isDeal) {
            this.isDeal = isDeal;
        }

        /**
         * buserId is an Object, unlike the int userId, so the two ids can't be compared directly.
         */
        public Object getBuserId() {
            return buserId;
        }

        public void setBuserId(Object buserId) {
            this.buserId = buserId;
        }

    }
}
