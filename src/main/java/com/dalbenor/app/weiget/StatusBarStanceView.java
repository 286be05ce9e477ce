/*
 * A RelativeLayout that stays hidden until its first layout pass, then sets its own height to the
 * status bar height from StatusBarUtil and becomes visible.
 */
package com.dalbenor.app.weiget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dalbenor.app.utils.StatusBarUtil;

public class StatusBarStanceView extends RelativeLayout {
    public StatusBarStanceView(Context context) {
        this(context, null);
    }

    public StatusBarStanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarStanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Kept GONE until the height is set, so it never shows at its declared size.
        setVisibility(GONE);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Needs layout params from a parent and a context that is an Activity; any other
                // context makes this cast throw.
                layoutParams.height = StatusBarUtil.getStatusBarHeight((Activity) getContext());
                setLayoutParams(layoutParams);
                setVisibility(VISIBLE);
                // Removing the listener makes the resize run only once; later layouts keep this
                // height.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


}
