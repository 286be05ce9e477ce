// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape
// for a player's fullscreen; screen type 0 is landscape, 1 portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Orientation changes only on resolveByClick or backToProtVideo. Unlike the library, no
 * orientation sensor listener is registered, so the enable flag is stored but never read.
 */
public class OrientationUtils {
    private Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private boolean enable = true;
    private int screenType = 1;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    /** 是否跟随重力感应自动旋转 */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    /** 点击切换横竖屏 */
    public void resolveByClick() {
        if (activity == null) return;
        if (screenType == 0) {
            backToProtVideo();
        } else {
            screenType = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** 回到竖屏，返回等待旋转的毫秒数 */
    public int backToProtVideo() {
        if (screenType == 0 && activity != null) {
            screenType = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This stub always returns 0 here, so callers never wait for a rotation.
        return 0;
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        activity = null;
    }
}
