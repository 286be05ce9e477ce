/*
 * Drives a GSYVideoPlayer view through the start, pause, resume, stop and destroy hooks of
 * BasePlayerHelper, and turns the player's integer state callbacks into helper calls and events on
 * the shared dispatch center. initialize configures the player and installs the state and progress
 * listeners. addPlayerControlViews attaches the cover, state and controller overlays, and repeats
 * that on any player the view clones into, copying their state across. The isStartingVideo and
 * isResumingVideo flags surround the start and resume calls, so that a state 0 callback raised
 * during those calls is not reported as a stop.
 */
package com.library.app.player.video.gsy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.player.frame.BasePlayerHelper;
import com.library.app.player.frame.event.predefined.ClickToggleUiEvent;
import com.library.app.player.frame.event.predefined.HideAllWidgetsEvent;
import com.library.app.player.frame.event.predefined.StartPlayEvent;
import com.library.app.player.video.common.CloneableViewUtils;
import com.library.app.player.video.common.NetworkTypeInterceptor;
import com.library.app.player.video.common.VideoPlayerControllerView;
import com.library.app.player.video.common.VideoPlayerCoverView;
import com.library.app.player.video.common.VideoPlayerStateView;
import com.library.app.player.video.common.events.ToggleFullscreenEvent;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

/**
 * GSYVideoPlayer 播放器帮助类，使用它可帮助你管理播放的生命周期，同时支持全屏播放等等
 */
public class GsyVideoPlayerHelper extends BasePlayerHelper<String> {
    private final Activity activity;
    private final GsyVideoPlayerView videoPlayer;
    /**
     * Set only in initialize, and only when fullscreen toggling is enabled; otherwise it stays
     * null, and every use checks for that.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set only through the three-argument constructor. It gates ToggleFullscreenEvent handling,
     * onBackPressed and onConfigurationChanged.
     */
    private boolean isToggleFullscreenEnabled = false;
    /**
     * True only while startPlayLogic runs inside startInternal; isStartingOrResuming reads it.
     */
    private boolean isStartingVideo = false;
    private boolean isResumingVideo = false;

    public GsyVideoPlayerHelper(Activity activity, GsyVideoPlayerView videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    public GsyVideoPlayerHelper(Activity activity, GsyVideoPlayerView videoPlayer, boolean isToggleFullscreenEnabled) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        this.isToggleFullscreenEnabled = isToggleFullscreenEnabled;
    }

    /**
     * 设置视频播放器日志是否要开启
     * @param enabled 是否要开启
     */
    public void setPlayerLogEnabled(boolean enabled) {
        // Switches the GSY debug logger and the ijk log level together. initialize calls this with
        // false, so logging stays off unless this is called with true afterwards.
        if (enabled) {
            Debuger.enable();
            IjkPlayerManager.setLogLevel(2);
        } else {
            Debuger.disable();
            IjkPlayerManager.setLogLevel(8);
        }
    }

    @Override
    public void initialize() {
        // Base initialization runs before any player configuration.
        super.initialize();

        setPlayerLogEnabled(false);

        videoPlayer.clearThumbImageView();

        // Touch gestures are turned off in both normal and fullscreen mode.
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setNeedAutoAdaptation(true); //视图是否自动适配（注：只对view变大时有效，否则可能有其他问题，自己看代码理解吧）
        videoPlayer.setHideKey(false); //设置是否隐藏虚拟按键
        videoPlayer.setRotateViewAuto(false); //设置是否自动旋转
        videoPlayer.setShowFullAnimation(false); //是否显示全屏动画
        videoPlayer.setShowPauseCover(true); //暂停时是否显示封面
        videoPlayer.optimize();

        videoPlayer.setGSYStateUiListener(createGsyStateUiListener());

        // Passes only currentPosition on to the base class; the other three values are dropped.
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                onPlayProgressChanged(currentPosition);
            }
        });

        if (isToggleFullscreenEnabled) {
            // The subclass forces setEnable to false whatever the caller passes, so automatic
            // rotation stays off and orientation changes only through resolveByClick and
            // backToProtVideo.
            orientationUtils = new OrientationUtils(activity, videoPlayer) {
                @Override
                public void setEnable(boolean enable) {
                    //屏蔽横竖屏切换状态
                    super.setEnable(false);
                }
            };
            orientationUtils.setEnable(false);
        }
    }

    private GSYStateUiListener createGsyStateUiListener() {
        return new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                // Each listed state code goes to one helper call or event, and unlisted codes are
                // ignored. For example, 3 calls onBufferingStart and a later -2 calls
                // onBufferingEnd.
                switch (state) {
                    case -4:
                        dispatchEvent(new HideAllWidgetsEvent());
                        break;
                    case -3:
                        dispatchEvent(new ClickToggleUiEvent());
                        break;
                    case -2:
                        onBufferingEnd();
                        break;
                    case 0:
                        // A state 0 raised while startPlayLogic or onVideoResume runs belongs to
                        // that call, so onPlayStopped is skipped for it.
                        if (!isStartingOrResuming()) {
                            onPlayStopped();
                        }
                        break;
                    case 2:
                        onPlayingStart();
                        break;
                    case 3:
                        onBufferingStart();
                        break;
                    case 5:
                        onPlayPaused();
                        break;
                    case 6:
                        onPlayComplete();
                        break;
                    case 7:
                        onPlayError();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 设置播放器各个状态对应的插件UI
     */
    public void addPlayerControlViews() {
        // Each attachTo reuses an overlay already present in the content view, so calling this
        // twice does not add duplicates.
        if (videoPlayer != null) {
            VideoPlayerCoverView.attachTo(getEventDispatchCenter(), videoPlayer.getPlayerContentView());
            VideoPlayerStateView.attachTo(getEventDispatchCenter(), videoPlayer.getPlayerContentView());
            VideoPlayerControllerView.attachTo(getEventDispatchCenter(), videoPlayer.getPlayerContentView());

            // When the player is cloned into another GsyVideoPlayerView, the overlays are attached
            // to the target first, so views with these ids exist there before their state is
            // copied from the source.
            videoPlayer.setOnCloneParamsListener(new GsyVideoPlayerView.OnCloneParamsListener() {
                @Override
                public void onCloneParams(GSYBaseVideoPlayer sourceVideo, GSYBaseVideoPlayer targetVideo) {
                    if (!(targetVideo instanceof GsyVideoPlayerView)) {
                        return;
                    }

                    VideoPlayerCoverView.attachTo(getEventDispatchCenter(), ((GsyVideoPlayerView)targetVideo).getPlayerContentView());
                    VideoPlayerStateView.attachTo(getEventDispatchCenter(), ((GsyVideoPlayerView)targetVideo).getPlayerContentView());
                    VideoPlayerControllerView.attachTo(getEventDispatchCenter(), ((GsyVideoPlayerView)targetVideo).getPlayerContentView());

                    CloneableViewUtils.cloneViewParams(R.id.controller_view, sourceVideo, targetVideo);
                    CloneableViewUtils.cloneViewParams(R.id.cover_view, sourceVideo, targetVideo);
                    CloneableViewUtils.cloneViewParams(R.id.state_view, sourceVideo, targetVideo);

                }
            });
        }
    }

    /**
     * 添加非Wifi环境下，显示提示信息的拦截事件
     * @param activity 调起对话框的阐述
     * @param sp 用于记住用户是否选择总是允许播放
     */
    public void addWifiTipsInterceptor(Activity activity, SharedPreferences sp) {
        // Every StartPlayEvent now passes through NetworkTypeInterceptor before it is handled.
        getEventDispatchCenter().registerEventInterceptor(StartPlayEvent.class, new NetworkTypeInterceptor(activity, sp));
    }

    @Override
    protected List<Class<? extends Event>> getEventClasses() {
        // Adds ToggleFullscreenEvent to the base list so that consumeEvent receives it.
        List<Class<? extends Event>> eventClasses = super.getEventClasses();
        eventClasses.add(ToggleFullscreenEvent.class);
        return eventClasses;
    }

    @Override
    public void consumeEvent(Event event) {
        super.consumeEvent(event);

        if (isToggleFullscreenEnabled && event instanceof ToggleFullscreenEvent
                && videoPlayer != null && orientationUtils != null) {
            // When not in fullscreen, the screen is rotated first and then the fullscreen window
            // is opened with the action bar and status bar kept. When already in fullscreen, the
            // toggle leaves through onBackPressed.
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(videoPlayer.getContext(), false, false);
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void setDataSource(String videoUrl) {
        super.setDataSource(videoUrl);

        if (videoPlayer != null) {
            // The player is set up only when it exists; the base class records the URL in either
            // case.
            videoPlayer.setUp(videoUrl, false, "");
        }
    }

    @Override
    protected void startInternal() {
        // Acts on the current player, which can be a clone rather than videoPlayer; the local
        // variable hides the field.
        GSYBaseVideoPlayer videoPlayer = getCurrentPlayer();
        if (videoPlayer != null) {
            isStartingVideo = true;
            videoPlayer.startPlayLogic();
            isStartingVideo = false;
        }
    }

    @Override
    protected void pauseInternal() {
        GSYBaseVideoPlayer videoPlayer = getCurrentPlayer();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void resumeInternal() {
        GSYBaseVideoPlayer videoPlayer = getCurrentPlayer();
        if (videoPlayer != null) {
            // State 5 is the code the state listener routes to onPlayPaused. Any other state
            // restarts through startInternal instead of resuming.
            if (videoPlayer.getCurrentState() != 5) {
                startInternal();
            } else {
                isResumingVideo = true;
                videoPlayer.onVideoResume();
                isResumingVideo = false;
            }
        }
    }

    @Override
    protected void stopInternal() {
        GSYBaseVideoPlayer videoPlayer = getCurrentPlayer();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected void destroyInternal() {
        // Clears every listener set on the player, so callbacks stop reaching this helper after
        // destroy.
        if (videoPlayer != null) {
            videoPlayer.setGSYStateUiListener(null);
            videoPlayer.setOnCloneParamsListener(null);
            videoPlayer.setGSYVideoProgressListener(null);
            videoPlayer.setVideoAllCallBack(null);
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public boolean isPlaying() {
        GSYBaseVideoPlayer videoPlayer = getCurrentPlayer();
        if (videoPlayer == null) {
            return false;
        }

        // States 1, 2 and 3 count as playing. Since the listener routes 3 to onBufferingStart, a
        // player that is buffering also reports true.
        int state = videoPlayer.getCurrentState();
        return (state == 1
                || state == 2
                || state == 3);
    }

    @Override
    public long getDuration() {
        // Reads videoPlayer itself rather than getCurrentPlayer, and returns 0 when there is no
        // player.
        return videoPlayer != null ? videoPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentProgress() {
        return videoPlayer != null ? videoPlayer.getCurrentPositionWhenPlaying() : 0;
    }

    @Override
    public boolean seekTo(long progress) {
        // Returns true whenever a player exists, whatever the seek does.
        if (videoPlayer != null) {
            videoPlayer.seekTo(progress);
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // With toggling disabled, returns false so the caller handles back itself.
        if (!isToggleFullscreenEnabled) {
            return false;
        }

        // Only when OrientationUtils reports screen type 0 does this rotate back and return the
        // result of backFromFull; otherwise it returns false.
        if (orientationUtils != null && orientationUtils.getScreenType() == 0
                && videoPlayer != null) {
            orientationUtils.backToProtVideo();
            return videoPlayer.backFromFull(videoPlayer.getContext());
        }
        return false;
    }

    private GSYBaseVideoPlayer getCurrentPlayer() {
        return videoPlayer != null ? videoPlayer.getCurrentPlayer() : null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (isToggleFullscreenEnabled && videoPlayer != null && activity != null && orientationUtils != null) {
            // Forwards the change with the activity and orientationUtils, only when toggling is
            // enabled and all three objects exist.
            videoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, false, false);
        }
    }

    @Override
    public void onPlayPaused() {
        // Sets the inherited isStarted flag before the base pause handling runs, so that handling
        // sees it as true.
        this.isStarted = true;
        super.onPlayPaused();
    }

    /**
     * True while startInternal or resumeInternal is inside its player call.
     */
    private boolean isStartingOrResuming() {
        return isStartingVideo || isResumingVideo;
    }
}
