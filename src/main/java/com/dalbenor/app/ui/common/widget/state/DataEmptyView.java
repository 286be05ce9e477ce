/*
 * Empty-state hint built by passing the empty-data drawable and the not_data string to
 * StateHintView; it adds no behaviour of its own.
 */
package com.dalbenor.app.ui.common.widget.state;

import android.content.Context;
import android.util.AttributeSet;

import com.dalbenor.app.R;

/**
 * 没有数据：居中的图标和提示文字
 */
public class DataEmptyView extends StateHintView {

    public DataEmptyView(Context context) {
        this(context, null);
    }

    public DataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs, image(context, R.drawable.ic_empty_data), R.string.not_data);
    }
}
