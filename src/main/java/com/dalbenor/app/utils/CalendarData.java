/*
 * Builds, once on the first getInstance, a month-grid calendar of the current month and the eleven
 * before it, newest first, and hands out copies of it. Each month starts with blank cells so that
 * day 1 falls under its weekday column, then has one cell per day, with days after today disabled.
 * getcDate(year, month, day) marks the requested day as chosen in a fresh copy. It also counts the
 * months it scans in monthIndex, which getInstance resets to 0.
 */
package com.dalbenor.app.utils;

import com.dalbenor.app.module.bean.entity.CalendarDayEntity;
import com.dalbenor.app.module.bean.entity.CalendarMonthEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * @类描述 日历数据，默认为从当月开始往前的12个月的日历数据
 */
public class CalendarData {

    private static CalendarData calendarData;
    /**
     * Never handed out directly; getcDate returns deep copies, so callers can mark days chosen
     * without changing this cache.
     */
    private List<CalendarMonthEntity> cDate;
    /**
     * Counts months scanned by getcDate(year, month, day) since getInstance last reset it; a match
     * on the newest month leaves it at 1.
     */
    private int monthIndex;

    private CalendarData() {
        cDate = new ArrayList<>();
        monthIndex = 0;
        initData();
    }

    /**
     * 获得12个月的日历数据都放在一个数组中返回
     *
     * @return
     */
    public List<CalendarMonthEntity> getcDate() {
        List<CalendarMonthEntity> calendarData = new ArrayList<>();
        for (CalendarMonthEntity entity : cDate) {
            CalendarMonthEntity monthEntity = new CalendarMonthEntity();
            monthEntity.setDateTiele(entity.getDateTiele());
            List<CalendarDayEntity> dayEntities = entity.getCalendarDayEntities();
            for (CalendarDayEntity day : dayEntities) {
                CalendarDayEntity dayEntity = new CalendarDayEntity(day.getDayNum(), day.isChoose(), day.isEnable());
                monthEntity.getCalendarDayEntities().add(dayEntity);
            }
            monthEntity.setYear(entity.getYear());
            monthEntity.setMonth(entity.getMonth());
            calendarData.add(monthEntity);
        }

        return calendarData;
    }


    public int getMonthIndex() {
        return monthIndex;
    }

    /**
     * @param year  设定显示哪一年的日历
     * @param month 设定显示哪一月的日历
     * @param day   设定选中哪一天
     * @return
     */
    public List<CalendarMonthEntity> getcDate(int year, int month, int day) {
        List<CalendarMonthEntity> data = getcDate();
        for (CalendarMonthEntity calendarMonthEntity : data) {
            monthIndex++;
            // month is 1-based here, matching setMonth in initData; March is 3.
            if (calendarMonthEntity.getYear() == year && calendarMonthEntity.getMonth() == month) {
                for (CalendarDayEntity dayEntity : calendarMonthEntity.getCalendarDayEntities()) {
                    // Blank padding cells have a null day number and are skipped.
                    if (dayEntity.getDayNum() != null && dayEntity.getDayNum() == day) {
                        dayEntity.setChoose(true);
                        break;
                    }
                }

                // Scanning stops at the matched month, so monthIndex ends at that month's 1-based
                // position; with no match it grows by all 12.
                break;
            }
        }
        return data;
    }


    private void initData() {
        Calendar currentData = Calendar.getInstance();
        Calendar nowData = Calendar.getInstance();
        Date currentDate = new Date();
        currentData.setTime(currentDate);

        Date nowDate = new Date();
        nowData.setTime(nowDate);

        // 从当月开始依次往前生成12个月的数据
        for (int i = 0; i < 12; i++) {
            CalendarMonthEntity monthData = new CalendarMonthEntity();
            monthData.setDateTiele(currentData.get(Calendar.YEAR) + "年" + (currentData.get(Calendar.MONTH) + 1) + "月");
            monthData.setMonth(currentData.get(Calendar.MONTH) + 1);
            monthData.setYear(currentData.get(Calendar.YEAR));

            // Taken before moving to day 1; any day inside the month gives the same count.
            int dateCount = monthLastDay(currentData);
            //将日期设置为1号
            currentData.set(Calendar.DATE, 1);
            // DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday (4) gets 3 blank
            // cells and the grid's first column is Sunday.
            int firstDayWeekDay = currentData.get(Calendar.DAY_OF_WEEK);
            for (int j = 0; j < firstDayWeekDay - 1; j++) {
                CalendarDayEntity dayEntity = new CalendarDayEntity(null, false, false);
                monthData.getCalendarDayEntities().add(dayEntity);
            }

            for (int k = 0; k < dateCount; k++) {
                // A day is enabled if its year or month is before today's, or its date is not
                // after today's; in the current month with today the 15th, days 1 to 15 are
                // enabled and 16 onward are not.
                boolean enable = nowData.get(Calendar.YEAR) > currentData.get(Calendar.YEAR)
                        || nowData.get(Calendar.MONTH) > currentData.get(Calendar.MONTH)
                        || nowData.get(Calendar.DATE) >= currentData.get(Calendar.DATE);
                CalendarDayEntity dayEntity = new CalendarDayEntity(currentData.get(Calendar.DATE), false, enable);
                monthData.getCalendarDayEntities().add(dayEntity);

                // Stopping at the last day keeps currentData inside the month. Stepping past it
                // would reach the next month's 1st, and the minus-one-month step would then
                // revisit this same month. From the last day, that step instead clamps into the
                // previous month, e.g. 31 March 2024 becomes 29 February.
                if (currentData.get(Calendar.DATE) < dateCount) {
                    currentData.add(Calendar.DATE, 1);
                }
            }
            //开始前一个月
            currentData.add(Calendar.MONTH, -1);
            cDate.add(monthData);
        }
    }


    /*
    所在月份的最后一天
     */
    private int monthLastDay(Calendar calendar) {
        Calendar dayInCal = Calendar.getInstance();
        // Goes to the 1st of the following month and steps back one day; MONTH 11 plus 1 rolls
        // into January of the next year, so December gives 31 and February 2024 gives 29.
        dayInCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        dayInCal.add(Calendar.DAY_OF_MONTH, -1);
        return dayInCal.get(Calendar.DAY_OF_MONTH);
    }

    public static CalendarData getInstance() {
        if (calendarData == null) {
            // The calendar is computed only here, so its months and enabled days reflect the date
            // of this first call.
            calendarData = new CalendarData();
            return calendarData;
        } else {
            calendarData.monthIndex = 0;
            return calendarData;
        }
    }
}
