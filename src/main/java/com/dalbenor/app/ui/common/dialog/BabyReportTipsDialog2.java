/*
 * Shows a dialog listing the dates returned for a student as a three-column grid of tappable day
 * labels. show(long) opens it, stores the student id and asks BabyObservationRecordPresenter for
 * the dates. The IView from createIView then swaps the loading view and the content, refills
 * dateList and refreshes the adapter. A tapped date goes with the stored id to OnReportDayClick,
 * and an empty result or a load error shows a toast and closes the dialog. Every dismissal cancels
 * the presenter's pending requests before any caller-supplied dismiss listener runs.
 */
package com.dalbenor.app.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.app.adapter.base.BaseItemViewBinder;
import com.library.app.adapter.core.ItemDataInfo;
import com.library.app.adapter.core.ItemSharedInfoProvider;
import com.library.app.adapter.core.OnItemClickListener;
import com.library.app.adapter.impl.BaseItemContract;
import com.library.app.adapter.impl.SimpleAdapter;
import com.library.app.adapter.impl.SimpleViewHolder;
import com.library.app.adapter.utils.ItemClickListeners;
import com.library.app.adapter.utils.ItemClickUtils;
import com.library.app.adapter.utils.PositionProvider;
import com.library.app.frame.mvp.base.ILifecycleOwnerView;
import com.library.app.utils.ResUtils;
import com.library.app.utils.ViewUtils;
import com.dalbenor.app.R;
import com.dalbenor.app.presenter.growth.BabyObservationRecordPresenter;
import com.dalbenor.app.ui.common.widget.MaxHeightRecyclerView;
import com.dalbenor.app.ui.common.widget.state.DataLoadingView;
import com.dalbenor.app.utils.DateTimeFromatUtil;
import com.dalbenor.app.utils.ToastUtile;
import com.dalbenor.app.utils.net.ResponseHelper;
import com.dalbenor.app.weiget.ThemeLargeButtonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝报告提示弹框
 */
public class BabyReportTipsDialog2 extends Dialog{
    TextView titleText;
    TextView contentText;
    MaxHeightRecyclerView rv;
    ThemeLargeButtonView okBtn;
    private SimpleAdapter dateListAdapter;
    /**
     * Dates shown in the grid; this same instance is handed to the adapter in initDateList and
     * refilled by the success callback, and click positions index straight into it.
     */
    private final List<String> dateList = new ArrayList<>();
    private View.OnClickListener okClickListener;
    private OnReportDayClick onReportDayClick;
    private BabyObservationRecordPresenter presenter;
    LinearLayout llContent;
    DataLoadingView loadingView;
    /**
     * Set by show(long) and passed on to OnReportDayClick; it stays 0 until then.
     */
    private long studentId;
    public BabyReportTipsDialog2(Context context) {
        super(context, R.style.BaseDialog);
        init(context);
    }

    /**
     * Called from the constructor. Views are looked up first because initDateList and the
     * presenter callbacks use them. The dismiss wrapper is installed last through
     * setOnDismissListener(null), so requests are cancelled on dismiss even if no caller ever sets
     * a listener.
     */
    protected void init(Context context) {
        setContentView(R.layout.dialog_baby_report_tips2);
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content);
        rv = findViewById(R.id.rv);
        okBtn = findViewById(R.id.ok_btn);
        // The caller's listener runs before dismiss(), while the dialog is still showing.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
                dismiss();
            }
        });
        llContent = findViewById(R.id.ll_content);
        loadingView = findViewById(R.id.loading_view);
        setContentText(context.getString(R.string.you_can_view_the_analysis_reports_for_these_days));
        initDateList();
        presenter = new BabyObservationRecordPresenter(createIView());
        setCanceledOnTouchOutside(false);
        setOnDismissListener(null);
    }

    /**
     * Every listener, null included, is wrapped, so callers cannot drop the request cancellation;
     * the listener given here runs after it.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(createWrappedOnDismissListener(listener));
    }

    private OnDismissListener createWrappedOnDismissListener(OnDismissListener listener) {
        return new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (presenter != null) {
                    presenter.cancelRequests();
                }
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        };
    }

    private void initDateList() {
        // Without an rv view no grid is set up and the adapter stays null, which the success
        // callback's null check allows for.
        if(rv==null)return;
        // The grid is limited to a height of 100dp, with three dates per row.
        rv.setMaxHeight(ResUtils.dp2px(rv.getContext(), 100));
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        dateListAdapter = new SimpleAdapter();
        dateListAdapter.setList(dateList);
        dateListAdapter.setItemContract(new BaseItemContract<BaseItemViewBinder<String, SimpleViewHolder>>() {
            @Override
            public BaseItemViewBinder<String, SimpleViewHolder> createViewBinder(int position) {
                return new DayViewBinder();
            }
        });
        // Click listeners are shared through the adapter and bound to each holder in
        // DayViewBinder.onCreate; the adapter position is used directly as the index into
        // dateList.
        dateListAdapter.setItemSharedInfo(new ItemClickListeners.Builder()
                .click(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                        if(onReportDayClick!=null){
                            onReportDayClick.onClick(view,studentId,dateList.get(position));
                        }
                    }
                })
                .build());
        rv.setAdapter(dateListAdapter);
    }

    public void setTitleText(String text) {
        if(titleText!=null){
            titleText.setText(text);
        }
    }

    public void setContentText(String text) {
        if(contentText!=null){
            contentText.setText(text);
        }
    }

    public void setContentText(int resId) {
        setContentText(getContext().getResources().getString(resId));
    }

    public void setOkBtnText(String text) {
        if(okBtn!=null){
            okBtn.setText(text);
        }
    }

    public void setOkBtnText(int resId) {
        setOkBtnText(getContext().getResources().getString(resId));
    }

    public void setOnReportDayClick(OnReportDayClick onReportDayClick) {
        this.onReportDayClick = onReportDayClick;
    }

    public void setOkClickListener(View.OnClickListener clickListener) {
        this.okClickListener = clickListener;
    }

    /**
     * Opens the dialog and starts a load on each call; the inherited show() only opens it, without
     * loading dates or updating the id.
     */
    public void show(long studentId) {
        super.show();
        this.studentId = studentId;
        if (presenter != null) {
            presenter.getObservationRecordDateList(10, studentId);
        }
    }

    /**
     * Receives the tapped view, the id given to show(long) and the tapped date string as the
     * presenter delivered it.
     */
    public interface OnReportDayClick {
        void onClick(View view,long studentId, String dateStr);
    }

    private IView createIView() {
        return new IView() {
            @Override
            public void onObservationRecordDateListLoading() {
                ViewUtils.invisible(llContent);
                ViewUtils.visible(loadingView);
            }

            // Replaces the list rather than appending, so repeated shows don't duplicate dates; a
            // null result counts as empty, which leads to the toast and the dialog closing.
            @Override
            public void onObservationRecordDateListLoadSuccess(List<String> data) {
                dateList.clear();
                if (data != null) {
                    dateList.addAll(data);
                }
                if (dateListAdapter != null) {
                    dateListAdapter.notifyDataSetChanged();
                }
                ViewUtils.invisible(loadingView);
                ViewUtils.visible(llContent);
                if (dateList.isEmpty()) {
                    ToastUtile.showText(getContext(), getContext().getString(R.string.no_date_to_choose));
                    dismiss();
                }
            }

            @Override
            public void onObservationRecordDateListLoadError(Throwable e) {
                ViewUtils.invisible(loadingView);
                ViewUtils.visible(llContent);
                ToastUtile.showText(getContext(), ResponseHelper.getErrorMessage(e));
                dismiss();
            }

            @Override
            public LifecycleOwner getLifecycleOwner() {
                return null;
            }
        };
    }

    /**
     * Builds each grid cell in code as a centred, single-line TextView 20dp high that fills its
     * column, cutting long text with an ellipsis at the end.
     */
    private static class DayViewBinder extends BaseItemViewBinder<String, SimpleViewHolder> {

        @Override
        public int getLayoutResource() {
            return 0;
        }

        @Override
        public View onCreateItemView(ViewGroup parent) {
            Context context = parent.getContext();
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(ContextCompat.getColor(context, R.color.theme));
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.dp2px(context, 20)));
            return view;
        }

        @Override
        public void onCreate(SimpleViewHolder holder, RecyclerView.Adapter<?> adapter, ItemSharedInfoProvider itemSharedInfoProvider) {
            super.onCreate(holder, adapter, itemSharedInfoProvider);
            ItemClickUtils.bindItemClick(holder,
                    itemSharedInfoProvider != null ? itemSharedInfoProvider.getItemSharedInfo() : null,
                    adapter, PositionProvider.DEFAULT);
        }

        @Override
        public void onBind(SimpleViewHolder holder, ItemDataInfo itemDataInfo) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(formatDayText(tv.getContext(), castData(itemDataInfo.getItemData())));
        }

        private CharSequence formatDayText(Context context, String date) {
            return Html.fromHtml(String.format(context.getString(R.string.u_report_of_day_s1_u), DateTimeFromatUtil.toCustomTime(date, "MM-dd")));
        }
    }

    /**
     * Callbacks driven by the presenter for one date-list request: loading first, then either
     * success or error.
     */
    public interface IView extends ILifecycleOwnerView{
        void onObservationRecordDateListLoading();

        void onObservationRecordDateListLoadSuccess(List<String> data);

        void onObservationRecordDateListLoadError(Throwable e);
    }
}
