/*
 * Inflates a bar with a previous-day button, a date label and a next-day button, all working on
 * one Calendar that holds the selected day. Each click first asks
 * DateTimeChangeListener.isClickBtn whether the listener consumes it. If not, the arrows move the
 * day by one and report the new time through timeChange, and the label opens CalendarActivity for
 * the host activity. The host must pass that activity's result to onResult to apply the picked
 * date. setUpdateDate keeps the cached string and the label in step with the Calendar after each
 * change. The listener and activity must be set before the buttons are clicked.
 */
package com.dalbenor.app.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.other.CalendarActivity;
import com.dalbenor.app.utils.DateTimeFromatUtil;

import java.util.Calendar;
import java.util.Date;

public class DateTimeChooseView extends RelativeLayout implements View.OnClickListener {
    private Activity activity;
    private View.OnClickListener afterClickListener;
    private View.OnClickListener frontClickListener;

    private TextView after_day_btn;
    private TextView select_choose_btn;
    private TextView front_day_btn;

    private Calendar calendar;
    /**
     * Selected time formatted as yyyy-MM-dd HH:mm:ss, refreshed by setUpdateDate.
     */
    private String currentTime = "";
    /**
     * When false, onClick ignores all three buttons. onResult does not check it.
     */
    private boolean enabled = true;

    public DateTimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view. findView must run before init(), because init()
        // registers listeners on the views it finds.
        LayoutInflater.from(context).inflate(R.layout.weiget_date_time_choose, this, true);
        findView();
        init();
    }

    private void findView() {
        select_choose_btn = (TextView) findViewById(R.id.select_choose_btn);
        front_day_btn = (TextView) findViewById(R.id.front_day_btn);
        after_day_btn = (TextView) findViewById(R.id.after_day_btn);
    }

    /**
     * Refreshes the label and cached string but does not call timeChange.
     */
    public void setCurrentTime(Date date) {
        calendar.setTime(date);
        setUpdateDate();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDateTimeChangeListener(DateTimeChangeListener dateTimeChangeListener) {
        this.dateTimeChangeListener = dateTimeChangeListener;
    }

    private DateTimeChangeListener dateTimeChangeListener;

    public void setOnEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void init() {
        // Starts at the current moment, clock time included. The arrow buttons keep that clock
        // time when they change the day.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        select_choose_btn.setOnClickListener(this);
        front_day_btn.setOnClickListener(this);
        after_day_btn.setOnClickListener(this);

        setUpdateDate();
    }

    public String getCurrentTime() {
        return currentTime;
    }

    private void setUpdateDate() {
        currentTime = DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        // The label shows the date plus the weekday. DAY_OF_WEEK runs from 1 (Sunday) to 7
        // (Saturday), so subtracting 1 maps Sunday to 0 and Monday to 1.
        select_choose_btn.setText(DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd") + " "
                + ENTOCNWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1));
    }

    /**
     * Maps 0 to 6 to Chinese weekday names, with 0 meaning Sunday. Any other value is returned as
     * its digits.
     */
    private String ENTOCNWeek(int week) {
        switch (week) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";

            case 0:
                return "周日";
        }

        return String.valueOf(week);
    }


    @Override
    public void onClick(View v) {
        if (!enabled) {
            return;
        }

        switch (v.getId()) {
            case R.id.front_day_btn:
                // A true return means the listener handled the click, so the default action is
                // skipped. The ids passed are 0 for previous, 1 for the date and 2 for next.
                if (dateTimeChangeListener.isClickBtn(0)) {
                    return;
                }

                calendar.add(Calendar.DATE, -1);

                setUpdateDate();
                // 回调
                dateTimeChangeListener.timeChange(DateTimeFromatUtil.toCustomTime(calendar.getTime(),
                        "yyyy-MM-dd HH:mm:ss"));

                break;
            case R.id.select_choose_btn:
                if (dateTimeChangeListener.isClickBtn(1)) {
                    return;
                }

                // Calendar.MONTH is zero-based, so 1 is added for the picker. onResult subtracts
                // it again.
                CalendarActivity.Companion.startActivity(activity, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.after_day_btn:
                if (dateTimeChangeListener.isClickBtn(2)) {
                    return;
                }

                calendar.add(Calendar.DATE, +1);
                // The step forward is undone if it lands after the current moment. For example, on
                // today's date +1 day is later than now, so it is rolled back with no label update
                // and no callback.
                if (calendar.getTime().getTime() > System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, -1);
                } else {
                    setUpdateDate();

                    // 回调
                    dateTimeChangeListener.timeChange(DateTimeFromatUtil.toCustomTime(calendar.getTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                }

                break;
            default:
                break;
        }
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only results carrying data with CalendarActivity's request code are applied. If no
            // listener is set, the result is ignored completely.
            if (data != null && requestCode == CalendarActivity.Companion.getREQUEST_CODE()) {
                if (dateTimeChangeListener != null) {
                    calendar.set(Calendar.YEAR, data.getIntExtra(CalendarActivity.Companion.getYEAR(), -1));
                    // The month extra is 1-based and is shifted back to Calendar's zero-based
                    // month. Hours and minutes are left unchanged.
                    calendar.set(Calendar.MONTH, data.getIntExtra(CalendarActivity.Companion.getMONTH(), -1) - 1);
                    calendar.set(Calendar.DATE, data.getIntExtra(CalendarActivity.Companion.getDAY(), -1));

                    setUpdateDate();

                    // 回调
                    dateTimeChangeListener.timeChange(DateTimeFromatUtil.toCustomTime(calendar.getTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
    }

    /**
     * isClickBtn lets the host take over a button by returning true. timeChange receives the new
     * time as yyyy-MM-dd HH:mm:ss.
     */
    public interface DateTimeChangeListener {
        // btn 0:forward 1:date 2:after
        boolean isClickBtn(int btn);

        void timeChange(String currentDate);
    }
}
