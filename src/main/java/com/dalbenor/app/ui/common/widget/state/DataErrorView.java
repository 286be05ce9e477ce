/*
 * Error hint built from the load-failure drawable and the retry text; setClickable(true) lets it
 * take presses, so a listener set later receives them.
 */
package com.dalbenor.app.ui.common.widget.state;

import android.content.Context;
import android.util.AttributeSet;

import com.dalbenor.app.R;

/**
 * 数据加载失败：居中的图标和提示文字，点击重试（点击事件由使用者设置）
 */
public class DataErrorView extends StateHintView {

    public DataErrorView(Context context) {
        this(context, null);
    }

    public DataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs, image(context, R.drawable.ic_data_load_fail), R.string.load_failed_click_retry);
        setClickable(true);
    }
}
