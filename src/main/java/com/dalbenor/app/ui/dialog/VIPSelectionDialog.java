/*
 * Shows a bottom sheet of VIP plan entries for one student and opens the VIP purchase screen for
 * the entry whose child view is tapped. The constructor builds the list adapter from the given
 * entries and registers this dialog as its child-click listener. onCreate then inflates the
 * layout, binds the views through ButterKnife, attaches the adapter and sizes the window. The
 * student id and type are kept only to be passed on with the chosen entry.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbenor.app.R;
import com.dalbenor.app.module.bean.entity.VipBeanEntity;
import com.dalbenor.app.ui.activity.my.OpeningVIPActivity;
import com.dalbenor.app.ui.adapter.VipTypeAdapter;
import com.dalbenor.app.view.my.OpeningVIPView;

import java.util.ArrayList;

public class VIPSelectionDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.vipt_type_list)
    RecyclerView viptTypeList;
    private View contentView;
    private VipTypeAdapter gradenVipTypeAdapter;
    private Activity activity;
    private String studentId;
    private OpeningVIPView.Companion.Type type;

    public VIPSelectionDialog(Activity context, ArrayList<VipBeanEntity> adapterDatas, String studentId, OpeningVIPView.Companion.Type type) {
        super(context, R.style.BottomDialog);
        this.activity = context;
        this.studentId = studentId;
        this.type = type;
        // The adapter exists before onCreate, so the list data is fixed at construction;
        // viptTypeList is not bound yet and only gets the adapter in onCreate.
        gradenVipTypeAdapter = new VipTypeAdapter(activity, adapterDatas);
        gradenVipTypeAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vip_selection, null);
        setContentView(contentView);

        // Fills cancelBtn and viptTypeList and wires the cancel click; both fields stay null until
        // this runs, so the list setup must come after it.
        ButterKnife.bind(this, contentView);

        viptTypeList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        viptTypeList.setAdapter(gradenVipTypeAdapter);

        onViewShow();

    }

    private void onViewShow() {
        getWindow().setGravity(Gravity.BOTTOM);      //此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;      //设置x坐标
        params.y = 0;      //设置y坐标

        //获取屏幕宽度
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width spans the whole screen, so the sheet reaches both side edges.
        params.width = screenWidth;

        //获取屏幕高度
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // Measuring with zero specs (UNSPECIFIED) gives the layout's natural height, which is then
        // used to size the window.
        contentView.measure(0,0);
        int h = contentView.getMeasuredHeight();

        // Height is capped at half the screen: on a 2000 px tall screen a 1400 px layout gets 1000
        // px, while a 600 px layout keeps 600.
        if (h > screenHeight * 0.5) {
            params.height = (int) (screenHeight * 0.5);
        } else {
            params.height = contentView.getMeasuredHeight();
        }

        params.dimAmount = 0.6f;     //设置黑暗度

        getWindow().setAttributes(params);     //设置生效

    }


    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data; the dialog stays open after launching the
        // purchase screen.
        VipBeanEntity item = (VipBeanEntity)gradenVipTypeAdapter.getData().get(position);

        OpeningVIPActivity.Companion.startActivity(activity, item, studentId, type);
    }
}
