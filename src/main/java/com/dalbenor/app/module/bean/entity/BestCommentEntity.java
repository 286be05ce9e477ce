/*
 * A mutable bean pairing comment text with a list of PushEntity images; the list is stored and
 * returned as the same reference and may be null.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.List;

/**
 * 最佳评语与配图
 */
public class BestCommentEntity {
    private String comments;
    private List<PushEntity> imgList;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<PushEntity> getImgList() {
        return imgList;
    }

    public void setImgList(List<PushEntity> imgList) {
        this.imgList = imgList;
    }
}
