package com.dalbenor.app.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 记住上次加载的图片地址，同一地址不再重复加载
 */
public class BaseImageViewHolder extends BaseViewHolder {
    private String imageUrl;

    public BaseImageViewHolder(View view) {
        super(view);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
