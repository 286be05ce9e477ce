/*
 * Indeterminate ProgressBar; both constructors end in the two-argument one, which forces
 * indeterminate mode whether or not XML attributes are given.
 */
package com.dalbenor.app.ui.common.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 视频加载中的转圈
 */
public class VideoLoadingView extends ProgressBar {

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
