/*
 * A bottom dialog with five wheels that edit one shared Calendar, chosen, down to the minute.
 * showAt sets chosen and the year wheel's first year, then shows the dialog. onCreate builds the
 * wheels once, each backed by a FieldAdapter that reads and writes one field of chosen. onStart
 * turns the wheels to chosen on every show. Confirm hands a DateTime copy of chosen to the
 * ChooseComplete listener.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.wheel.WheelAdapter;
import com.dalbenor.app.weiget.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 普惠时长会员的开始/结束时间选择：年、月、日、时、分五个滚轮的底部弹框。
 * show() 从现在开始选，showPlusOneHour(d) 从 d 的一小时后开始选；确定时把选中的时间交给 ChooseComplete
 */
public class OpenVIPDataChooseDialog extends Dialog implements View.OnClickListener {
    /**
     * 年份滚轮从今年起共列出的年数
     */
    private static final int YEAR_LIMIT = 10;

    private View contentView;
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;
    private WheelView wheelHour;
    private WheelView wheelMin;

    /**
     * 当前选中的时间，滚轮拖动时逐项改写
     */
    private final Calendar chosen = Calendar.getInstance();
    /**
     * This is the lowest year on the year wheel; a year's wheel index is that year minus
     * startYear.
     */
    private int startYear = chosen.get(Calendar.YEAR);
    /**
     * Read only in onCreate, which a Dialog runs on its first show, so the title has to be set
     * before the first show.
     */
    private String titleTextName = "";
    private ChooseComplete chooseComplete;

    public OpenVIPDataChooseDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_vip_data_choose, null);
        setContentView(contentView);
        // Runs after setContentView because it measures contentView to size the window.
        onViewShow();

        ((TextView) contentView.findViewById(R.id.titleText)).setText(titleTextName);
        contentView.findViewById(R.id.cancelBtn).setOnClickListener(this);
        contentView.findViewById(R.id.sureBtn).setOnClickListener(this);

        // Each wheel id is paired with a Calendar field constant, which FieldAdapter switches on
        // to pick that wheel's range.
        wheelYear = initWheel(R.id.wheel_year, Calendar.YEAR, "年");
        wheelMonth = initWheel(R.id.wheel_month, Calendar.MONTH, "月");
        wheelDay = initWheel(R.id.wheel_day, Calendar.DATE, "日");
        wheelHour = initWheel(R.id.wheel_hour, Calendar.HOUR_OF_DAY, "时");
        wheelMin = initWheel(R.id.wheel_min, Calendar.MINUTE, "分");
    }

    /**
     * 每次显示都把滚轮转到 chosen
     */
    @Override
    protected void onStart() {
        super.onStart();
        // These indexes mirror getItem. The year counts from startYear and the month stays 0-based
        // as Calendar keeps it. The day is 1-based, so it is minus 1, and hour and minute are used
        // as they are.
        wheelYear.setCurrentItem(chosen.get(Calendar.YEAR) - startYear);
        wheelMonth.setCurrentItem(chosen.get(Calendar.MONTH));
        wheelDay.setCurrentItem(chosen.get(Calendar.DATE) - 1);
        wheelHour.setCurrentItem(chosen.get(Calendar.HOUR_OF_DAY));
        wheelMin.setCurrentItem(chosen.get(Calendar.MINUTE));
    }

    private WheelView initWheel(int id, int field, String unit) {
        WheelView wheelView = contentView.findViewById(id);
        wheelView.setTextSize(18);
        wheelView.setDividerColor(getContext().getResources().getColor(R.color.white));
        wheelView.setTextColorCenter(getContext().getResources().getColor(R.color.text));
        wheelView.setTextColorOut(getContext().getResources().getColor(R.color.hint));
        wheelView.setAdapter(new FieldAdapter(field, unit));
        return wheelView;
    }

    /**
     * 一个滚轮对应 chosen 的一个字段；条目是补零后的数值加单位，如 "2024年"、"03月"、"05分"
     */
    private class FieldAdapter implements WheelAdapter {
        private final int field;
        private final String unit;

        FieldAdapter(int field, String unit) {
            this.field = field;
            this.unit = unit;
        }

        /**
         * 第 0 个条目的数值
         */
        private int first() {
            switch (field) {
                case Calendar.YEAR:
                    return startYear;
                case Calendar.DATE:
                    return 1;
                default:
                    return 0;
            }
        }

        @Override
        public int getItemsCount() {
            switch (field) {
                case Calendar.YEAR:
                    return YEAR_LIMIT;
                case Calendar.MONTH:
                    return 12;
                case Calendar.DATE:
                    // This follows chosen's current month and year, so the day wheel has between
                    // 28 and 31 entries.
                    return chosen.getActualMaximum(Calendar.DATE);
                case Calendar.HOUR_OF_DAY:
                    return 24;
                default:
                    return 60;
            }
        }

        @Override
        public Object getItem(int index) {
            // 月份在 Calendar 里从 0 起，显示从 1 起
            int value = first() + index + (field == Calendar.MONTH ? 1 : 0);
            // For example, month index 2 gives 0 + 2 + 1 = 3, shown as "03月", and day index 4
            // gives 1 + 4 = 5, shown as "05日".
            return DateTime.pad(value) + unit;
        }

        /**
         * 用户选中一个条目：写进 chosen。换年或换月时日子保留，超过新月份的天数就取月末
         */
        @Override
        public int indexOf(Object o) {
            // Strips the unit and parses the number, so "03月" becomes 3, which the next step turns
            // back into Calendar's 0-based 2.
            int value = Integer.parseInt(o.toString().replace(unit, ""));
            if (field == Calendar.MONTH) {
                value -= 1;
            }
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                int day = chosen.get(Calendar.DATE);
                // Moving to day 1 first stops the lenient Calendar from rolling over: day 31 set
                // into a 30-day month would spill into the next month. The clamp below then turns
                // day 31 into 30 for that month.
                chosen.set(Calendar.DATE, 1);
                chosen.set(field, value);
                chosen.set(Calendar.DATE, Math.min(day, chosen.getActualMaximum(Calendar.DATE)));
                // Keeps the day wheel in step with the clamped day.
                wheelDay.setCurrentItem(chosen.get(Calendar.DATE) - 1);
            } else {
                chosen.set(field, value);
            }
            // Returns the value's offset from the wheel's first entry: year startYear + 3 returns
            // 3, and month value 2 returns 2.
            return value - first();
        }
    }

    public void setTitleText(String text) {
        this.titleTextName = text;
    }

    public void setChooseComplete(ChooseComplete chooseComplete) {
        this.chooseComplete = chooseComplete;
    }

    /**
     * 从现在开始选
     */
    @Override
    public void show() {
        // Overrides Dialog.show so that every show goes through showAt and resets chosen.
        showAt(new Date());
    }

    /**
     * 从 dateTime 的一小时后开始选
     */
    public void showPlusOneHour(DateTime dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime.toDate());
        // Calendar.add carries into the next day, month or year, so 23:30 becomes 00:30 of the
        // following day.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        showAt(calendar.getTime());
    }

    private void showAt(Date date) {
        chosen.setTime(date);
        // Lets the year wheel reach back to a starting time in an earlier year; for a time in this
        // year or later, it starts at this year.
        startYear = Math.min(Calendar.getInstance().get(Calendar.YEAR), chosen.get(Calendar.YEAR));
        super.show();
    }

    /**
     * 底部全屏宽，高度按内容测量
     */
    private void onViewShow() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height.
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
    }

    /**
     * 两个按钮都关闭弹框，只有确定把选中的时间交出去
     */
    @Override
    public void onClick(View view) {
        // Cancel, or confirm with no listener set, only closes the dialog.
        if (view.getId() == R.id.sureBtn && chooseComplete != null) {
            chooseComplete.choose(new DateTime(chosen.getTime()));
        }
        dismiss();
    }

    /**
     * 精确到分的时间；各项是补零的数字串（年四位，其余两位），月份从 1 起
     */
    public static class DateTime {
        private final String year;
        private final String month;
        private final String day;
        private final String hour;
        private final String min;

        public DateTime(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = String.valueOf(calendar.get(Calendar.YEAR));
            // Converts Calendar's 0-based month to 1-based; the year is not padded.
            month = pad(calendar.get(Calendar.MONTH) + 1);
            day = pad(calendar.get(Calendar.DATE));
            hour = pad(calendar.get(Calendar.HOUR_OF_DAY));
            min = pad(calendar.get(Calendar.MINUTE));
        }

        /**
         * Gives two digits for values 0 to 99: 5 becomes "05" and 12 stays "12".
         */
        static String pad(int value) {
            return value < 10 ? "0" + value : String.valueOf(value);
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getMin() {
            return min;
        }

        /**
         * 秒和毫秒为 0
         */
        public Date toDate() {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes every field first, so the result carries no seconds or milliseconds
            // from the current time.
            calendar.clear();
            calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                    Integer.parseInt(hour), Integer.parseInt(min));
            return calendar.getTime();
        }

        /**
         * 早于 other
         */
        public boolean pre(DateTime other) {
            // Both pre and after compare at minute precision through toDate, so equal times give
            // false for each.
            return toDate().before(other.toDate());
        }

        /**
         * 晚于 other
         */
        public boolean after(DateTime other) {
            return toDate().after(other.toDate());
        }
    }

    public interface ChooseComplete {
        void choose(DateTime dateTime);
    }
}
