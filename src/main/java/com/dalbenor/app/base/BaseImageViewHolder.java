/*
 * A list row holder that adds nothing to BaseViewHolder and only passes its view up.
 */
package com.dalbenor.app.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 图片列表的行
 */
public class BaseImageViewHolder extends BaseViewHolder {

    public BaseImageViewHolder(View view) {
        super(view);
    }
}
