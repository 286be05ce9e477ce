package com.dalbenor.app.weiget;

import android.content.Context;

import com.library.app.utils.ResUtils;

/**
 * dp 与 px 换算
 */
public class DpAndPxUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return ResUtils.dp2px(context, dp);
    }

    /**
     * 同 dp2px
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
