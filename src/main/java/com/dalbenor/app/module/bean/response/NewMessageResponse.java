/*
 * Models a paged reply of messages: a numeric code, a message, and a DataBean with page, count and
 * pages numbers plus a list of ListBean rows. Each ListBean is a MultiItemEntity, whose
 * getItemType maps its switchType (and, for two codes, whether it has an msgImg) to a view type
 * from 0 to 4. Each ListBean is also a FaceImageUtils.FaceBoxProvider, which hands its image URL,
 * size and face-box JSON to the face-image code. Image sizes come back as empty strings rather
 * than null, while other fields are returned as stored.
 */
package com.dalbenor.app.module.bean.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalbenor.app.module.bean.entity.AiImageMessageMoodEntity;
import com.dalbenor.app.utils.image.FaceImageUtils;

import java.util.List;

public class NewMessageResponse  {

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

    public static class DataBean {

        /**
         * page, count and pages are ints taken as sent. None is derived from the size of the list,
         * and each reads as 0 when absent.
         */
        private int page;
        private int count;
        private int pages;
        /**
         * The field is named data, yet its accessors are getList and setList. Mapping by field
         * therefore uses the key data, while mapping by accessor sees a property named list.
         */
        private List<ListBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns null when the reply has no rows; there is no empty default here.
         */
        public List<ListBean> getList() {
            return data;
        }

        public void setList(List<ListBean> data) {
            this.data = data;
        }



    }


    /**
     * One message row. Besides holding its data, it decides its own adapter view type and serves
     * as the source for face-box drawing.
     */
    public static class ListBean implements MultiItemEntity, FaceImageUtils.FaceBoxProvider {

        private String teacherName;
        private String studentName;
        private String className;
        private int classId;
        /**
         * imgList is a typed ImgListBean here, holding a count and a list of
         * AiImageMessageMoodEntity items.
         */
        private ImgListBean imgList;
        private String messageTypeName;
        private String messagePlatform;


        private String messageContent;
        private String sendMessageTime;
        private int isDeal;
        private String switchType;

        private int userId;
        private int isLook;
        private String messageFormName;
        private int vipType;

        private int schoolType;
        private String imageHeight;
        private String imageWidth;
        private int id;
        private String messageCreationTime;
        private String msgImg;
        private String faceBox;
        private String resourceFatherId;
        private String resourceId;
        private String headImg;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(int isDeal) {
            this.isDeal = isDeal;
        }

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

        public String getSendMessageTime() {
            return sendMessageTime;
        }

        public void setSendMessageTime(String sendMessageTime) {
            this.sendMessageTime = sendMessageTime;
        }

        public String getImageHeight() {
            // Turns null into an empty string and stores it, so getFaceImageHeight never returns
            // null either. Callers parsing the value must still handle empty text.
            if(imageHeight==null){
                imageHeight="";
            }
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getImageWidth() {
            if(imageWidth==null){
                imageWidth="";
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

        public String getMsgImg() {
            return msgImg;
        }

        public void setMsgImg(String msgImg) {
            this.msgImg = msgImg;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsLook() {
            return isLook;
        }

        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getMessageCreationTime() {
            return messageCreationTime;
        }

        public void setMessageCreationTime(String messageCreationTime) {
            this.messageCreationTime = messageCreationTime;
        }

        public String getMessageFormName() {
            return messageFormName;
        }

        public void setMessageFormName(String messageFormName) {
            this.messageFormName = messageFormName;
        }

        public String getMessageTypeName() {
            return messageTypeName;
        }

        public void setMessageTypeName(String messageTypeName) {
            this.messageTypeName = messageTypeName;
        }

        public String getMessagePlatform() {
            return messagePlatform;
        }

        public void setMessagePlatform(String messagePlatform) {
            this.messagePlatform = messagePlatform;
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

        public String getSwitchType() {
            return switchType;
        }

        public void setSwitchType(String switchType) {
            this.switchType = switchType;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public ImgListBean getImgList() {
            return imgList;
        }

        public void setImgList(ImgListBean imgList) {
            this.imgList = imgList;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        @Override
        public int getItemType() {
            // The view type depends only on switchType and, for two codes, on msgImg. A null
            // switchType makes the switch below throw NullPointerException, as any Java switch on
            // a null String does.
            return getType(switchType);
        }

        /**
         * Maps a switch code to a view type: 106 gives 0, 104 and 105 give 1, 109 gives 3, 110
         * gives 4, and any other code gives 2. For 106.1 and 106.2 the result is 1 with an image
         * and 2 without. Example: for s = 106.1 with msgImg = a.jpg the result is 1, and with
         * msgImg null or empty it is 2.
         */
        public int getType(String s) {
            switch (s) {
                case "106.1":
                case "106.2":
                    // TextUtils.isEmpty is true for both null and an empty string, so a row whose
                    // msgImg is either falls back to the same type as an unknown code.
                    if (getMsgImg() == null || TextUtils.isEmpty(getMsgImg())) {
                        return 2;
                    } else {
                        return 1;
                    }
                case "106":
                    return 0;
                case "109":
                    return 3;
                case "104":
                case "105":
                    return 1;
                case "110":
                    return 4;
                // Any code not listed, such as 107, lands here and shows as type 2 rather than
                // failing.
                default:
                    return 2;
            }
        }


        /**
         * The four FaceBoxProvider methods forward to this row's msgImg, imageWidth, imageHeight
         * and faceBox. The URL and box JSON may be null, while width and height are at least empty
         * strings.
         */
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

        /**
         * Holds an image address, its face-box text and its size as Strings, with the same
         * null-to-empty rule for size as the row itself.
         */
        public static class MsgImgBean {

            private String img;
            private String faceBox;
            private String imageWidth;
            private String imageHeight;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getFaceBox() {
                return faceBox;
            }

            public void setFaceBox(String faceBox) {
                this.faceBox = faceBox;
            }

            public String getImageHeight() {
                // Same rule as ListBean.getImageHeight: null becomes an empty string that is
                // stored in the field.
                if(imageHeight==null){
                    imageHeight="";
                }
                return imageHeight;
            }

            public void setImageHeight(String imageHeight) {
                this.imageHeight = imageHeight;
            }

            public String getImageWidth() {
                if(imageWidth==null){
                    imageWidth="";
                }
                return imageWidth;
            }

            public void setImageWidth(String imageWidth) {
                this.imageWidth = imageWidth;
            }
        }

        /**
         * imgNumber is stored as sent, not computed from imgs.size(), so the two can differ.
         * getImgs returns null when no list came.
         */
        public static class ImgListBean {

            private int imgNumber;
            private List<AiImageMessageMoodEntity> imgs;

            public int getImgNumber() {
                return imgNumber;
            }

            public void setImgNumber(int imgNumber) {
                this.imgNumber = imgNumber;
            }

            public List<AiImageMessageMoodEntity> getImgs() {
                return imgs;
            }

            public void setImgs(List<AiImageMessageMoodEntity> imgs) {
                this.imgs = imgs;
            }
        }

    }

}
