package com.dalbenor.app.utils;

import android.content.Context;

import com.library.app.utils.ResUtils;

/**
 * 按当前屏幕密度换算尺寸
 */
public class AutoDensityUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return ResUtils.dp2px(context, dpValue);
    }
}
