/*
 * Displays one membership benefit as an image reference, a title and body text, all Strings with
 * getters and setters. Any field left unset stays null, so a display has to handle a missing image
 * or text.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 一项会员特权
 */
public class VipPrivilegesEntity {
    private String image;
    private String title;
    private String content;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
