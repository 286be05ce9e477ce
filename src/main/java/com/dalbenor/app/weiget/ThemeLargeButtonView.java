/*
 * A centered TextView button styled from the ThemeLargeButtonView attributes, falling back to the
 * shape_theme_large_button_bg background, 15sp text and white text color. As a NetInterconnection
 * it disables itself when onNetStart is called and enables itself again at onNetEnd, whatever the
 * NetStatus.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.NetInterconnection;
import com.dalbenor.app.integration.net.NetStatus;

/**
 * @describe 主题大按钮
 */
public class ThemeLargeButtonView extends TextView implements NetInterconnection {

    private Drawable backgroundDrawable;

    public ThemeLargeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeLargeButtonView);
        init(typedArray);
        typedArray.recycle();
    }

    private void init(TypedArray typedArray) {

        // Index 0 is the background drawable. When it is absent, shape_theme_large_button_bg is
        // loaded instead.
        if (typedArray.getDrawable(0) != null)
            backgroundDrawable = typedArray.getDrawable(0);
        else
            backgroundDrawable = getResources().getDrawable(R.drawable.shape_theme_large_button_bg);
        // Index 2 is read as a plain int and applied as sp, so 18 gives 18sp; index 1 is the text
        // color.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, typedArray.getInt(2, 15));
        setBackground(backgroundDrawable);
        setTextColor(typedArray.getColor(1, getContext().getResources().getColor(R.color.white)));
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onNetStart() {
        // A disabled view ignores taps, so repeated clicks have no effect until onNetEnd runs.
        setEnabled(false);
    }

    @Override
    public void onNetEnd(NetStatus netStatus) {
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
