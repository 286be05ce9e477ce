/*
 * Converts dp to pixels by delegating to ResUtils.dp2px.
 */
package com.dalbenor.app.utils;

import android.content.Context;

import com.library.app.utils.ResUtils;

/**
 * 界面尺寸换算
 */
public class UIUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return ResUtils.dp2px(context, dpValue);
    }
}
