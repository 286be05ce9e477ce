/*
 * Shows a drop-down PopupWindow that lists BabyInfoEvent entries in a RecyclerView, with a button
 * that opens BabyBirthdayActivity and a background view that closes the popup when tapped. The
 * constructor inflates the layout, configures the window, finds the views, and only then builds
 * the adapter, because initData needs the list that initView finds. Each showAsDropDown stretches
 * the background view over the space below the anchor that the content leaves free, and dismiss
 * shrinks it back to zero.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.dalbenor.app.R;
import com.dalbenor.app.event.BabyInfoEvent;
import com.dalbenor.app.ui.activity.my.BabyBirthdayActivity;
import com.dalbenor.app.ui.adapter.BabiesChooseAdapter;
import com.dalbenor.app.ui.common.widget.MaxHeightRecyclerView;
import com.dalbenor.app.utils.UIUtil;
import com.dalbenor.app.weiget.ThemeLargeButtonView;

import java.util.ArrayList;

public class BabiesChooseDialog extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View bg_view;
    private View contentView;
    private RecyclerView babeis_list;
    private ThemeLargeButtonView add_child_btn;
    private BabiesChooseAdapter adapter;

    public BabiesChooseDialog(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.dialog_babies_choose, null);
        initDialogWindow();
        initView();
        initData();
    }

    private void initData() {
        adapter = new BabiesChooseAdapter(context, new ArrayList<>());
        babeis_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        babeis_list.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's items; the adapter exists from construction onward, so this may be
     * called before the popup is shown.
     */
    public void setNewData(ArrayList<BabyInfoEvent> data) {
        adapter.setNewData(data);
    }

    public ArrayList<BabyInfoEvent> getData() {
        return adapter.getData();
    }

    /**
     * 初始化 View
     */
    private void initView() {
        babeis_list = (RecyclerView) contentView.findViewById(R.id.babeis_list);
        // Caps the list at 200 dp, converted to pixels, when the layout uses the height-limited
        // subclass; a plain RecyclerView keeps its own height.
        if (babeis_list instanceof MaxHeightRecyclerView) {
            ((MaxHeightRecyclerView) babeis_list).setMaxHeight(UIUtil.dip2px(babeis_list.getContext(), 200));
        }

        add_child_btn = (ThemeLargeButtonView) contentView.findViewById(R.id.add_child_btn);
        bg_view = contentView.findViewById(R.id.bg_view);
        add_child_btn.setOnClickListener(this);
        bg_view.setOnClickListener(this);
    }

    private void initDialogWindow() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup close it, and the
        // transparent ColorDrawable gives the window a background without painting anything.
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        setBackgroundDrawable(dw);

    }

    @Override
    public void showAsDropDown(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        super.showAsDropDown(anchor);
        contentView.measure(0, 0); // 为了获取宽高才需要进行宽高测量

        // Example: 1500 px free below the anchor and 600 px of measured content give lh = 900, so
        // bg_view grows to 900 px and fills the remaining space; if the content is taller than the
        // free space, lh is negative and bg_view keeps its current height.
        int mh = contentView.getMeasuredHeight(); // 获取测量高度
        int sh = getMaxAvailableHeight(anchor); // 获取anchor下方至窗口底部的高度
        int lh = sh - mh;
        if (lh >= 0) {
            ViewGroup.LayoutParams layoutParams = bg_view.getLayoutParams();
            layoutParams.height = lh;
            bg_view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting the height to zero keeps the stretched background out of the next measurement
        // in showAsDropDown.
        ViewGroup.LayoutParams layoutParams = bg_view.getLayoutParams();
        layoutParams.height = 0;
        bg_view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.add_child_btn) {
            // The add button logs the analytics event and opens the birthday screen but leaves the
            // popup open; only a tap on the background dismisses it.
            MobclickAgent.onEvent(context, "CLICK_1");
            BabyBirthdayActivity.Companion.startActivity(context);

        } else if (i == R.id.bg_view) {
            dismiss();
        }
    }
}
