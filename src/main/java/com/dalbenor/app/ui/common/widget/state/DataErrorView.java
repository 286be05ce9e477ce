package com.dalbenor.app.ui.common.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbenor.app.R;

/**
 * 数据加载失败：居中的图标和提示文字，点击重试（点击事件由使用者设置）
 */
public class DataErrorView extends LinearLayout {
    private final TextView textView;

    public DataErrorView(Context context) {
        this(context, null);
    }

    public DataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_data_load_fail);
        addView(imageView);
        textView = new TextView(context);
        textView.setText(R.string.load_failed_click_retry);
        textView.setTextColor(ContextCompat.getColor(context, R.color.hint));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
