// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: a FrameLayout that takes a URL and reports the
// play states (0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 complete, 7 error).
// It plays nothing: with no decoder or stream host here, preparing ends in the error state.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Playback is simulated. startPlayLogic and onVideoResume set the preparing state and post
 * openFailed to the main looper, which sets error on a later turn unless onVideoPause or release
 * removes it first; an empty URL sets error at once. Fullscreen builds a second player of the same
 * subclass through reflection and copies state both ways through cloneParams, and getCurrentPlayer
 * returns that player while it exists.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable openFailed = () -> setStateAndUi(CURRENT_STATE_ERROR);
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mPosition;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true, mIsTouchWigetFull = true, mNeedAutoAdaptation, mHideKey = true,
            mRotateViewAuto = true, mShowFullAnimation = true, mShowPauseCover;
    protected GSYStateUiListener mGSYStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected VideoAllCallBack mVideoAllCallBack;
    private GSYBaseVideoPlayer fullPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState != CURRENT_STATE_NORMAL) release();
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mPosition = 0;
        return true;
    }

    public void startPlayLogic() {
        handler.removeCallbacks(openFailed);
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        Debuger.printfLog("open " + mUrl);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        handler.post(openFailed);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            handler.removeCallbacks(openFailed);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PREPAREING);
            handler.post(openFailed);
        }
    }

    public void release() {
        handler.removeCallbacks(openFailed);
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mGSYStateUiListener != null) mGSYStateUiListener.onStateChanged(state);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        // Always 0 in this stub, since nothing is decoded; the library reports the media length.
        return 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return mPosition;
    }

    public void seekTo(long position) {
        // Only records the position and reports progress with it; no seek happens in this stub.
        mPosition = (int) position;
        if (mGSYVideoProgressListener != null) mGSYVideoProgressListener.onProgress(0, 0, mPosition, getDuration());
    }

    /**
     * Empty here; the library clears its thumbnail view.
     */
    public void clearThumbImageView() {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setNeedAutoAdaptation(boolean needAutoAdaptation) {
        mNeedAutoAdaptation = needAutoAdaptation;
    }

    public void setHideKey(boolean hideKey) {
        mHideKey = hideKey;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** 全屏时返回全屏的播放器，否则是自己 */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    /** 新建一个同类播放器铺满窗口的内容区，并把参数克隆过去 */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub; the library hides those bars for
        // fullscreen.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        try {
            fullPlayer = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        fullPlayer.mIfCurrentIsFullscreen = true;
        cloneParams(this, fullPlayer);
        content.addView(fullPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return fullPlayer;
    }

    /** 退出全屏，参数克隆回原播放器；不在全屏时返回false */
    protected boolean backFromFull(Context context) {
        if (fullPlayer == null) return false;
        GSYBaseVideoPlayer full = fullPlayer;
        fullPlayer = null;
        cloneParams(full, this);
        if (full.getParent() != null) ((ViewGroup) full.getParent()).removeView(full);
        return true;
    }

    /** 全屏与原播放器间复制参数和状态 */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mPosition = from.mPosition;
        to.mCurrentState = from.mCurrentState;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mGSYStateUiListener = from.mGSYStateUiListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape && !isIfCurrentIsFullscreen() && fullPlayer == null) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (!landscape && fullPlayer != null) {
            if (orientationUtils != null) orientationUtils.backToProtVideo();
            backFromFull(activity);
        }
    }
}
