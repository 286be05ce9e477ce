/*
 * Lays out a state view as a vertical column: a top view supplied by the caller, then a centred
 * hint text in the hint colour at 14sp. Subclasses pass the top view and a string resource to the
 * constructor, and getText and setText then read and replace that hint text.
 */
package com.dalbenor.app.ui.common.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbenor.app.R;

/**
 * 状态视图的共同样子：居中的上方控件和提示文字
 */
abstract class StateHintView extends LinearLayout {
    private final TextView textView;

    StateHintView(Context context, AttributeSet attrs, View top, int textResId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(top);
        textView = new TextView(context);
        textView.setText(textResId);
        textView.setTextColor(ContextCompat.getColor(context, R.color.hint));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    /**
     * Static so a subclass can build its top image inside its super(...) call, where instance
     * members cannot be used yet.
     */
    static ImageView image(Context context, int drawableResId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableResId);
        return imageView;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
