/*
 * Bottom-anchored date picker dialog with three wheels for year, month and day. show() or
 * show(year, month, day) stores the starting DateTime before the base show. onCreate, which runs
 * on the first show, then inflates and binds the layout, sizes the window, installs the wheel
 * adapters and scrolls the wheels to that date. The adapters' indexOf callbacks write each parsed
 * label back into the shared date field, and the year and month callbacks also recompute maxDay,
 * which limits how many entries the day wheel offers. Confirming passes date to the ChooseComplete
 * listener, and either button dismisses the dialog.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbenor.app.R;
import com.dalbenor.app.utils.DateTimeFromatUtil;
import com.dalbenor.app.weiget.wheel.WheelAdapter;
import com.dalbenor.app.weiget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataChooseDialog extends Dialog {
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.sureBtn)
    TextView sureBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.line_hh)
    View lineHh;
    @BindView(R.id.wheel_year)
    WheelView wheel_year;
    @BindView(R.id.wheel_month)
    WheelView wheel_month;
    @BindView(R.id.wheel_day)
    WheelView wheel_day;

    private View contentView;
    /**
     * Label lists shared by every instance and filled once in descending order, so index 0 holds
     * the largest value.
     */
    private static final List<String> years = new ArrayList<>();
    private static final List<String> months = new ArrayList<>();
    private static final List<String> days = new ArrayList<>();
    private static final int START_YEAR = 1900;
    private static final int YEAR_LIMIT = 200;
    private static final int MONTH_LIMIT = 31;
    /**
     * Set by show before onCreate runs; onCreate and every indexOf callback dereference it, so it
     * must not be null when the dialog is created.
     */
    private DateTime date;
    /**
     * Number of days in the selected month, 28 to 31; the day adapter reports this as its item
     * count.
     */
    private int maxDay = MONTH_LIMIT;
    private String titleTextName = "";
    private ChooseComplete chooseComplete;

    static {
        // Years run from 2100 (1900 + 200 - 0) down to 1901 at index 199, and chooseDate relies on
        // index = 2100 - year.
        for (int i = 0; i < YEAR_LIMIT; i++) {
            years.add(START_YEAR + YEAR_LIMIT - i + "年");
        }
        for (int i = 0; i < 12; i++) {
            months.add(12 - i + "月");
        }

        for (int i = 0; i < MONTH_LIMIT; i++) {
            days.add(MONTH_LIMIT - i + "日");
        }
    }

    public DataChooseDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_data_choose, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Must follow the inflation above, because it measures contentView to size the window.
        onViewShow();

        setWheelStyle(wheel_year);
        setWheelStyle(wheel_month);
        setWheelStyle(wheel_day);

        titleText.setText(titleTextName);

        wheel_year.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return years.size();
            }

            @Override
            public Object getItem(int index) {
                return years.get(index);
            }

            @Override
            public int indexOf(Object o) {
                // Parses a label such as 2024年 back to 2024, stores it in date and recomputes the
                // day count for the new year; the returned index is always 0.
                date.setYear(Integer.parseInt(o.toString().replace("年", "")));
                checkMonth();
                return 0;
            }
        });

        wheel_month.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return months.size();
            }

            @Override
            public Object getItem(int index) {
                return months.get(index);
            }

            @Override
            public int indexOf(Object o) {
                // Month labels parse to 1-12, matching the 1-based month that DateTime keeps.
                date.setMonth(Integer.parseInt(o.toString().replace("月", "")));
                checkMonth();
                return 0;
            }
        });

        wheel_day.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return maxDay;
            }

            // With maxDay 28, index 0 maps to days.get(3) = 28日 and index 27 maps to days.get(30)
            // = 1日.
            @Override
            public Object getItem(int index) {
                // days runs from 31 down to 1; skip the entries beyond the current month's length
                return days.get(31 - maxDay + index);
            }

            @Override
            public int indexOf(Object o) {
                date.setDay(Integer.parseInt(o.toString().replace("日", "")));
                return 0;
            }
        });

        // Positions each wheel by inverting its descending list, using the date stored by show.
        chooseDate(date);
    }

    public void setChooseComplete(ChooseComplete chooseComplete) {
        this.chooseComplete = chooseComplete;
    }

    private void checkMonth() {
        // Keeps maxDay in step with the year and month now held in date, so a change to February
        // shrinks the day wheel to 28 or 29 entries.
        maxDay = getDaysByYearMonth(date.getYear(), date.getMonth());
        wheel_day.setCurrentItem(maxDay);
    }

    private int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // Calendar.MONTH is 0-based, hence month - 1; rolling DATE back from the 1st wraps to the
        // month's last day without changing month or year, e.g. year 2024, month 2 gives 29.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    private void setWheelStyle(WheelView wheelView) {
        wheelView.setTextSize(20);
        wheelView.setDividerColor(getContext().getResources().getColor(R.color.white));
        wheelView.setTextColorCenter(getContext().getResources().getColor(R.color.text));
        wheelView.setTextColorOut(getContext().getResources().getColor(R.color.hint));
        wheelView.setDividerColor(getContext().getResources().getColor(R.color.white));
    }


    public DateTime getDate() {
        return date;
    }

    /**
     * The title is read only in onCreate, so this must be called before the first show to take
     * effect.
     */
    public void setTitleText(String text) {
        this.titleTextName = text;
    }


    /**
     * month is 1-based and day runs 1 to 31; the value is stored before super.show because the
     * first show runs onCreate, which reads it.
     */
    public void show(int year, int month, int day) {
        date = new DateTime(year, month, day);
        super.show();
    }

    @Override
    public void show() {
        Date date = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so adding START_YEAR and 1 gives the
        // calendar year and a 1-based month.
        this.date = new DateTime(date.getYear() + START_YEAR, date.getMonth() + 1, date.getDate());
        super.show();
    }

    private void chooseDate(DateTime date) {
        // Example: 2024-03-05 gives year index 76 (years.get(76) = 2024年), month index 9 (3月) and
        // day index 26 (5日 while maxDay is 31).
        wheel_year.setCurrentItem(START_YEAR + YEAR_LIMIT - date.getYear());
        wheel_month.setCurrentItem(12 - date.getMonth());
        wheel_day.setCurrentItem(MONTH_LIMIT - date.getDay());
    }

    private void onViewShow() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;

        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Measuring with 0 specs (unspecified) yields the layout's natural height, which becomes
        // the window height.
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.cancelBtn, R.id.sureBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sureBtn:
                if (chooseComplete != null) {
                    // The listener receives the same DateTime object that getDate returns, not a
                    // copy.
                    chooseComplete.choose(date);
                }
                break;
        }
        // Runs for both buttons, so cancel only dismisses.
        dismiss();
    }

    /**
     * Mutable holder with a 1-based month, converted to Calendar's 0-based month where needed.
     */
    public static class DateTime {
        private int year;
        private int month;
        private int day;

        public DateTime(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        /**
         * Hour, minute and second keep the clock values from the first getInstance, which is
         * slightly earlier than now, so a date counts as future only when its calendar day is
         * after today.
         */
        public boolean isFuture() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, day);
            Calendar now = Calendar.getInstance();
            return calendar.after(now);
        }

        @Override
        public String toString() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, day);
            // The time part of the string is the current clock time, not midnight.
            return DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
    }

    public interface ChooseComplete {
        void choose(DateTime date);
    }
}
