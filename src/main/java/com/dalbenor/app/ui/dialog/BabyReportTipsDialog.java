/*
 * Shows a tips dialog with a message, an OK button and up to three underlined links to earlier
 * report days; each tap goes to a listener the caller sets, and then the dialog dismisses itself.
 * Callers set the title, content and button text plus the listeners, then call show(days). onStart
 * copies the stored texts into the bound views and reveals one link for each usable entry of days.
 * The text setters only store values, so they take effect at the next onStart.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbenor.app.R;
import com.dalbenor.app.utils.DateTimeFromatUtil;
import com.dalbenor.app.weiget.ThemeLargeButtonView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BabyReportTipsDialog extends Dialog {
    private View contentView;
    @BindView(R.id.content_text_)
    TextView contentText;
    @BindView(R.id.ok_btn)
    ThemeLargeButtonView okBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Built once when the dialog object is created, so it holds the day of the month at
     * construction time (for example 7 on the 7th), not at the time of showing; setContentText
     * replaces it.
     */
    private String content = "今日（" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "号）的宝宝分析报告还未送达，您可选择查看之前的分析报告：";
    private String okBtnText = "";
    private String titleTextValue = "";


    public BabyReportTipsDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog__baby_report_tips, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        contentText.setText(content);
        // An empty title or button text leaves the text the layout defines.
        if (!TextUtils.isEmpty(okBtnText)) {
            okBtn.setText(okBtnText);
        }
        if (!TextUtils.isEmpty(titleTextValue)) {
            titleText.setText(titleTextValue);
        }

        if (days == null || days.size() == 0) {
            return;
        }


        // Index i picks the link, so a list of five days fills links 0 to 2 and ignores the rest.
        // An empty entry skips its link: the list [a, "", c] leaves the second link untouched.
        for (int i = 0; i < days.size(); i++) {
            if(TextUtils.isEmpty(days.get(i))){
                continue;
            }
            switch (i) {
                case 0:
                    // The value goes to DateTimeFromatUtil with the pattern "dd" and is wrapped in
                    // <u> tags, so Html.fromHtml renders it underlined.
                    reportDay1.setText(Html.fromHtml("<u>" + DateTimeFromatUtil.toCustomTime(days.get(i), "dd") + "号的报告</u>"));
                    reportDay1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    reportDay2.setText(Html.fromHtml("<u>" + DateTimeFromatUtil.toCustomTime(days.get(i), "dd") + "号的报告</u>"));
                    reportDay2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    reportDay3.setText(Html.fromHtml("<u>" + DateTimeFromatUtil.toCustomTime(days.get(i), "dd") + "号的报告</u>"));
                    reportDay3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public interface OnReportDayClick {
        /**
         * dayIndex is 0, 1 or 2, the position in the list passed to show, so the caller can look
         * the day up in that list.
         */
        void onClick(View v, int dayIndex);
    }

    @BindView(R.id.report_day_1)
    TextView reportDay1;
    @BindView(R.id.report_day_2)
    TextView reportDay2;
    @BindView(R.id.report_day_3)
    TextView reportDay3;

    @OnClick({R.id.ok_btn, R.id.report_day_1, R.id.report_day_2, R.id.report_day_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
                break;
            case R.id.report_day_1:
                if (onReportDayClick != null) {
                    onReportDayClick.onClick(view, 0);
                }
                break;
            case R.id.report_day_2:
                if (onReportDayClick != null) {
                    onReportDayClick.onClick(view, 1);
                }
                break;
            case R.id.report_day_3:
                if (onReportDayClick != null) {
                    onReportDayClick.onClick(view, 2);
                }
                break;
            default:
                break;
        }
        // Every click closes the dialog after any listener runs, including clicks for which no
        // listener is set.
        dismiss();
    }


    private List<String> days = new ArrayList<>();

    public void show(List<String> days) {
        // Stored before super.show so that onStart, which show triggers, sees the new list; null
        // is accepted because onStart checks for it.
        this.days = days;
        super.show();
    }

    public void setTitleText(String title) {
        this.titleTextValue = title;
    }

    public void setContentText(String contentText) {
        this.content = contentText;
    }

    public void setContentText(int contentTextId) {
        // The string is resolved at once against the dialog's context.
        this.content = getContext().getResources().getString(contentTextId);
    }

    public void setOkBtnText(String okBtnText) {
        this.okBtnText = okBtnText;
    }

    public void setOkBtnText(int okBtnTextId) {
        this.okBtnText = getContext().getResources().getString(okBtnTextId);
    }

    private OnReportDayClick onReportDayClick;

    public void setOnReportDayClick(OnReportDayClick onReportDayClick) {
        this.onReportDayClick = onReportDayClick;
    }

    private View.OnClickListener okClickListener;

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }
}
