/*
 * Holds one row of a message list that can show several layouts. The type value picks the layout
 * through getItemType, which the BaseRecyclerViewAdapterHelper multi-item adapter reads, and the
 * other fields match the conversation summary in MessageEntity. The parcel carries the id, avatar,
 * type name, time, the unread count behind a presence byte, and the text, but neither type nor
 * aiEmoticons. getAiEmoticons builds its own list on each call instead of returning the list that
 * was set.
 */
package com.dalbenor.app.module.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewMessageEntity implements Parcelable, MultiItemEntity {
    /**
     * Returned by getItemType. It is not parcelled, so an instance rebuilt from a parcel has type
     * 0 until setType is called.
     */
    private int type;
    private int id; //id
    private String messageAvatar; // 头像
    private String messageTypeName; // 标题
    private String lastMessageTime; // 时间
    private Integer unreadMessageCount; // 未读消息数
    private String messageContent; // 最新消息内容
    /**
     * Overwritten by getAiEmoticons on every call, and not included in the parcel.
     */
    private List<EmotionReportEntity> aiEmoticons;

    public NewMessageEntity() {
    }

    /**
     * Used for rows that only need a layout type; all other fields keep their defaults.
     */
    public NewMessageEntity(int type) {
        this.type = type;
    }

    public String getMessageContent() {
        if (messageContent == null) {
            messageContent = "";
        }
        return messageContent;
    }

    /**
     * Must read in the same order writeToParcel writes. Type and aiEmoticons are absent from the
     * parcel, so they come back as 0 and null.
     */
    protected NewMessageEntity(Parcel in) {
        id = in.readInt();
        messageAvatar = in.readString();
        messageTypeName = in.readString();
        lastMessageTime = in.readString();
        // A byte of 0 means the count was null; any other byte means the next int is the count.
        if (in.readByte() == 0) {
            unreadMessageCount = null;
        } else {
            unreadMessageCount = in.readInt();
        }
        messageContent = in.readString();
    }

    public static final Creator<NewMessageEntity> CREATOR = new Creator<NewMessageEntity>() {
        @Override
        public NewMessageEntity createFromParcel(Parcel in) {
            return new NewMessageEntity(in);
        }

        @Override
        public NewMessageEntity[] newArray(int size) {
            return new NewMessageEntity[size];
        }
    };

    public List<EmotionReportEntity> getAiEmoticons() {
        // Replaces the field with a fresh list each time, so two calls return different list
        // objects.
        aiEmoticons = new ArrayList<>();
        EmotionReportEntity emotionReportEntity = new EmotionReportEntity();
        EmotionReportEntity emotionReportEntity1 = new EmotionReportEntity();
        EmotionReportEntity emotionReportEntity2 = new EmotionReportEntity();
        EmotionReportEntity emotionReportEntity3 = new EmotionReportEntity();
        EmotionReportEntity emotionReportEntity4 = new EmotionReportEntity();
        emotionReportEntity.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575554771806&di=a720694f1947cb57b801cfc4b3e34de9&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F4%2F599cedfc7c240.jpg");
        emotionReportEntity1.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575554771806&di=a720694f1947cb57b801cfc4b3e34de9&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F4%2F599cedfc7c240.jpg");
        emotionReportEntity2.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575554771806&di=a720694f1947cb57b801cfc4b3e34de9&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F4%2F599cedfc7c240.jpg");
        emotionReportEntity3.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575554771806&di=a720694f1947cb57b801cfc4b3e34de9&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F4%2F599cedfc7c240.jpg");
        emotionReportEntity4.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575554771806&di=a720694f1947cb57b801cfc4b3e34de9&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F4%2F599cedfc7c240.jpg");
        // The returned list holds three items, each with the same fixed image address.
        aiEmoticons.add(emotionReportEntity);
        aiEmoticons.add(emotionReportEntity1);
        aiEmoticons.add(emotionReportEntity2);
        return aiEmoticons;
    }

    public void setAiEmoticons(List<EmotionReportEntity> aiEmoticons) {
        this.aiEmoticons = aiEmoticons;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(messageAvatar);
        dest.writeString(messageTypeName);
        dest.writeString(lastMessageTime);
        // Writes a 0 alone for a null count, or a 1 and then the value; for example, a count of 3
        // becomes bytes 1 then 3.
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
        // Stores 0 in place of null, so after this call the count is parcelled as byte 1 followed
        // by 0.
        if (unreadMessageCount == null) {
            unreadMessageCount = 0;
        }
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
