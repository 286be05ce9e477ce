/*
 * Image button whose icon switches between the platform pause icon, meaning playback is running,
 * and the platform play icon, meaning it is stopped. A flag records which icon is shown. Every
 * constructor ends by showing the play icon, and the controller view calls the two show methods in
 * response to playback events.
 */
package com.library.app.player.video.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 开始播放按钮(实际用法：开始、暂停切换)
 */
public class StartPlayButton extends AppCompatImageView {

    /**
     * True only after showStartedImage and reset by showStoppedImage; those two methods are the
     * only writers, so the flag always matches the icon they set.
     */
    private boolean isShowingStartedImage = false;

    public StartPlayButton(Context context) {
        super(context);
        init(context);
    }

    public StartPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StartPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        showStoppedImage();
    }

    /**
     * 呼应播放的图片
     */
    public void showStartedImage() {
        setImageResource(android.R.drawable.ic_media_pause);
        isShowingStartedImage = true;
    }

    /**
     * 呼应暂停的图片
     */
    public void showStoppedImage() {
        setImageResource(android.R.drawable.ic_media_play);
        isShowingStartedImage = false;
    }

    public boolean isShowingStartedImage() {
        return isShowingStartedImage;
    }

}
