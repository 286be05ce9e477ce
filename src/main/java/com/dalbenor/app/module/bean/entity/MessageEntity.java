/*
 * Holds one conversation summary row (an avatar, a type name, the latest message time and text,
 * and an unread count) and carries it through Android parcels. The nullable unread count is
 * parcelled behind a presence byte. The getters for the text and the count swap null for a default
 * value and store that default.
 */
package com.dalbenor.app.module.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageEntity implements Parcelable {
    private int id; //id
    private String messageAvatar; // 头像
    private String messageTypeName; // 标题
    private String lastMessageTime; // 时间
    /**
     * Nullable on purpose; the parcel format records null separately from any number.
     */
    private Integer unreadMessageCount; // 未读消息数
    private String messageContent; // 最新消息内容

    public MessageEntity() {
    }

    public String getMessageContent() {
        if (messageContent == null) {
            messageContent = "";
        }
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    protected MessageEntity(Parcel in) {
        id = in.readInt();
        messageAvatar = in.readString();
        messageTypeName = in.readString();
        lastMessageTime = in.readString();
        // The presence byte decides whether an int follows. A 0 restores null, and any other value
        // reads the count: for example, bytes 1 then 5 give a count of 5.
        if (in.readByte() == 0) {
            unreadMessageCount = null;
        } else {
            unreadMessageCount = in.readInt();
        }
        messageContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(messageAvatar);
        dest.writeString(messageTypeName);
        dest.writeString(lastMessageTime);
        // Writes a 0 alone for null, or a 1 followed by the value; this pairing must match the
        // Parcel constructor.
        if (unreadMessageCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unreadMessageCount);
        }
        dest.writeString(messageContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageAvatar() {
        return messageAvatar;
    }

    public void setMessageAvatar(String messageAvatar) {
        this.messageAvatar = messageAvatar;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public Integer getUnreadMessageCount() {
        // Stores 0 in place of null, so once this getter has run the count is parcelled as byte 1
        // followed by 0, not as null.
        if (unreadMessageCount == null) {
            unreadMessageCount = 0;
        }
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
