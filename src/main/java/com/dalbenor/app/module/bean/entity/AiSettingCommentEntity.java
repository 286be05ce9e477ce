/*
 * Plain data holder for a comment record with its status, three class or choice ids, text and
 * create and update times, filled through setters or the four-argument constructor without any
 * checks.
 */
package com.dalbenor.app.module.bean.entity;

public class AiSettingCommentEntity {
    private int allClassNameId;
    private int choiceId;
    private String createTime;
    private int id;
    private int singleClassNameId;
    private int status;
    private String systemCommentContent;
    private String updateTime;

    /**
     * Calls only Object's constructor, so ints start at 0 and strings at null.
     */
    public AiSettingCommentEntity() {
        super();
    }

    /**
     * Sets only four fields; allClassNameId, choiceId and singleClassNameId stay 0 and updateTime
     * stays null until their setters run.
     */
    public AiSettingCommentEntity(String createTime, int id, int status, String systemCommentContent) {
        this.createTime = createTime;
        this.id = id;
        this.status = status;
        this.systemCommentContent = systemCommentContent;
    }

    public int getAllClassNameId() {
        return allClassNameId;
    }

    public void setAllClassNameId(int allClassNameId) {
        this.allClassNameId = allClassNameId;
    }

    public int getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(int choiceId) {
        this.choiceId = choiceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSingleClassNameId() {
        return singleClassNameId;
    }

    public void setSingleClassNameId(int singleClassNameId) {
        this.singleClassNameId = singleClassNameId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSystemCommentContent() {
        return systemCommentContent;
    }

    public void setSystemCommentContent(String systemCommentContent) {
        this.systemCommentContent = systemCommentContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


}
