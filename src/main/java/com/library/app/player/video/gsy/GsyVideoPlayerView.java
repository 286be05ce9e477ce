/*
 * Extends the GSY base player with a full-size RelativeLayout for custom widgets. After optimize,
 * a click on that layout reports STATE_CLICK_TOGGLE_UI to the GSY state UI listener and starts a
 * 2500 ms countdown. Every state change re-arms or cancels that countdown; if it runs out while
 * playing, STATE_HIDE_ALL_WIDGETS is reported. cloneParams carries the optimized mode to the other
 * player and then notifies OnCloneParamsListener.
 */
package com.library.app.player.video.gsy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * GSY 播放器视图：插件视图（封面、状态、控制栏）放在 getPlayerContentView() 中
 * <p>
 * 除播放状态外，状态监听还会收到两个界面状态：STATE_CLICK_TOGGLE_UI（点击播放器）和
 * STATE_HIDE_ALL_WIDGETS（播放中一段时间没有点击）。
 */
public class GsyVideoPlayerView extends GSYBaseVideoPlayer {
    public static final int STATE_CLICK_TOGGLE_UI = -3;
    public static final int STATE_HIDE_ALL_WIDGETS = -4;
    private static final long HIDE_WIDGETS_DELAY_MILLIS = 2500;

    /**
     * The handler uses the main looper, so the hide report runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending hide.
     */
    private final Runnable hideAllWidgets = () -> reportUiState(STATE_HIDE_ALL_WIDGETS);
    private RelativeLayout contentView;
    private OnCloneParamsListener onCloneParamsListener;
    private boolean optimized = false;

    public GsyVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public GsyVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GsyVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        contentView = new RelativeLayout(context);
        // The container fills the player; widgets are added to it through getPlayerContentView.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 放插件视图的容器（RelativeLayout，铺满播放器）
     */
    public ViewGroup getPlayerContentView() {
        return contentView;
    }

    public void setOnCloneParamsListener(OnCloneParamsListener listener) {
        this.onCloneParamsListener = listener;
    }

    /**
     * 用插件视图代替 GSY 自带的控件：点击播放器报告 STATE_CLICK_TOGGLE_UI，播放中停止点击一段时间后报告 STATE_HIDE_ALL_WIDGETS
     */
    public void optimize() {
        optimized = true;
        contentView.setOnClickListener(v -> {
            reportUiState(STATE_CLICK_TOGGLE_UI);
            scheduleHideAllWidgets();
        });
    }

    private void reportUiState(int state) {
        if (mGSYStateUiListener != null) {
            mGSYStateUiListener.onStateChanged(state);
        }
    }

    private void scheduleHideAllWidgets() {
        // Always cancels first, then re-arms only while playing. Each click restarts the wait, and
        // leaving the playing state cancels the hide. Example: a click at 0 ms and another at 2000
        // ms give a hide report at 4500 ms.
        handler.removeCallbacks(hideAllWidgets);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            handler.postDelayed(hideAllWidgets, HIDE_WIDGETS_DELAY_MILLIS);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Each state change re-runs the scheduling, so starting playback arms the hide even
        // without a click.
        if (optimized) {
            scheduleHideAllWidgets();
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // The target player gets its own click handling this way. The listener is called after
        // super, so the parameters are already copied when it runs.
        if (optimized && to instanceof GsyVideoPlayerView) {
            ((GsyVideoPlayerView) to).optimize();
        }
        if (onCloneParamsListener != null) {
            onCloneParamsListener.onCloneParams(from, to);
        }
    }

    /**
     * 退出全屏
     *
     * @return 是否在全屏中
     */
    @Override
    public boolean backFromFull(Context context) {
        return super.backFromFull(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending hide so it does not report after the view leaves the window.
        handler.removeCallbacks(hideAllWidgets);
        super.onDetachedFromWindow();
    }

    /**
     * 播放器参数克隆到另一个播放器（进入、退出全屏）后回调
     */
    public interface OnCloneParamsListener {
        void onCloneParams(GSYBaseVideoPlayer sourceVideo, GSYBaseVideoPlayer targetVideo);
    }
}
