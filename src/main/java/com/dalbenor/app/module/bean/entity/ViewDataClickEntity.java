/*
 * Immutable description of one title-bar item: an id, its text and drawable resource id, and the
 * listener to attach. Every value is fixed in the constructor and there are no setters, so
 * changing an item means creating a new instance.
 */
package com.dalbenor.app.module.bean.entity;

import android.view.View;

/**
 * 网页标题栏上的一个控件：文字或图片，以及点击事件
 */
public class ViewDataClickEntity {
    private int id;
    private String text;
    private int resourceId;
    private View.OnClickListener clickListener;

    public ViewDataClickEntity(int id, String text, int resourceId, View.OnClickListener clickListener) {
        this.id = id;
        this.text = text;
        this.resourceId = resourceId;
        this.clickListener = clickListener;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getResourceId() {
        return resourceId;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
