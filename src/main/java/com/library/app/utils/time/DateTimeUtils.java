package com.library.app.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化与解析（按默认时区）
 */
public final class DateTimeUtils {
    private static final String[] DAYS_OF_WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private DateTimeUtils() {
    }

    /**
     * @param pattern 如 yyyy-MM-dd
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @param pattern 如 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDatetime(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * @return 解析失败或为 null 时返回 null
     */
    public static Date parseDate(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return 解析失败或为 null 时返回 null
     */
    public static Date parseDatetime(String datetimeStr, String pattern) {
        return parseDate(datetimeStr, pattern);
    }

    /**
     * 把 fromPattern 格式的日期字符串转为 toPattern 格式，如 "2021-03-05 14:05:30" 转为 "14:05"
     *
     * @return 为 null 时返回 null；解析失败时原样返回
     */
    public static String reformatDate(String dateStr, String fromPattern, String toPattern) {
        Date date = parseDate(dateStr, fromPattern);
        return date != null ? formatDate(date, toPattern) : dateStr;
    }

    /**
     * @param prefix 如 "星期"、"周"
     * @return 如 "星期一"
     */
    public static String getDayOfWeekStr(Calendar calendar, String prefix) {
        String day = DAYS_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        return prefix != null ? prefix + day : day;
    }

    /**
     * @return 当天 0 点到这个时刻经过的毫秒数
     */
    public static long getMillisOfADay(Calendar calendar) {
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
                + calendar.get(Calendar.SECOND)) * 1000L + calendar.get(Calendar.MILLISECOND);
    }
}
