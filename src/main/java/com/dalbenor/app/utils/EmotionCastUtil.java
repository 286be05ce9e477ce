/*
 * Maps an emotion code 0–7 to its Chinese label, with one shared fallback label for every other
 * value.
 */
package com.dalbenor.app.utils;

/**
 * 情绪编号转文字
 */
public class EmotionCastUtil {

    /**
     * 0 到 7 对应固定的情绪，其它（包括 null）为“其它”
     */
    public static String chooseEmotionSelection(Integer index) {
        // Checked first because switching on a null Integer unboxes it and throws
        // NullPointerException.
        if (index == null) return "其它";
        switch (index) {
            case 0:
                return "专注";
            case 1:
                return "开心";
            case 2:
                return "平静";
            case 3:
                return "不开心";
            case 4:
                return "愤怒";
            case 5:
                return "好奇";
            case 6:
                return "恐惧";
            case 7:
                return "厌恶";
            default:
                return "其它";
        }
    }
}
