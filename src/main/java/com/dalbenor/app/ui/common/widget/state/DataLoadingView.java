/*
 * Loading hint that passes a new default ProgressBar, instead of an image, to StateHintView, with
 * the loading string as its text.
 */
package com.dalbenor.app.ui.common.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalbenor.app.R;

/**
 * 数据加载中：居中的转圈和“加载中...”
 */
public class DataLoadingView extends StateHintView {

    public DataLoadingView(Context context) {
        this(context, null);
    }

    public DataLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, new ProgressBar(context), R.string.loading);
    }
}
