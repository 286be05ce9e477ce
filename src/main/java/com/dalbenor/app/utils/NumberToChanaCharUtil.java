/*
 * Converts an int to Chinese numerals. format splits the number at 亿 and 万, join glues the parts
 * and inserts 零 when the lower part is short, and formatSection spells out each part below 10000.
 */
package com.dalbenor.app.utils;

/**
 * 阿拉伯数字转中文数字，如 3 -> 三，12 -> 十二，105 -> 一百零五
 */
public class NumberToChanaCharUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String formatInteger(int number) {
        if (number < 0) return "负" + formatInteger(-number);
        if (number == 0) return DIGITS[0];
        String text = format(number);
        // 十几读作“十几”而不是“一十几”
        return text.startsWith("一十") ? text.substring(1) : text;
    }

    private static String format(int number) {
        if (number >= 100000000) return join(number / 100000000, "亿", number % 100000000, 10000000);
        // Example: 10005 splits into 1 and 5 at 万. 5 is below 1000, so join gives 一万零五.
        if (number >= 10000) return join(number / 10000, "万", number % 10000, 1000);
        return formatSection(number);
    }

    /**
     * 高位 + 单位 + 低位；低位不足 lowMin 时中间补“零”
     */
    private static String join(int high, String unit, int low, int lowMin) {
        String text = format(high) + unit;
        if (low == 0) return text;
        return text + (low < lowMin ? DIGITS[0] : "") + format(low);
    }

    /**
     * 一万以内
     */
    private static String formatSection(int part) {
        StringBuilder builder = new StringBuilder();
        boolean zero = false;
        // zero records a skipped digit once something has been written, so a single 零 goes in
        // before the next nonzero digit and trailing zeros add nothing: 105 gives 一百零五 and 1000
        // gives 一千.
        for (int unit = 3; unit >= 0; unit--) {
            int digit = part / (int) Math.pow(10, unit) % 10;
            if (digit == 0) {
                zero = builder.length() > 0;
            } else {
                if (zero) builder.append(DIGITS[0]);
                zero = false;
                builder.append(DIGITS[digit]).append(UNITS[unit]);
            }
        }
        return builder.toString();
    }
}
