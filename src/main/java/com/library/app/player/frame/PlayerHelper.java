/*
 * Contract of a player helper for data source type T: lifecycle calls from initialize to destroy,
 * queries for state and position, and the dispatch center through which its state reaches widgets.
 */
package com.library.app.player.frame;

import android.content.res.Configuration;

import com.library.app.event.EventDispatchCenter;

/**
 * 播放器帮助类：管理播放的生命周期，播放状态通过事件分发中心通知各个控件
 *
 * @param <T> 数据源类型，如视频地址
 */
public interface PlayerHelper<T> {

    /**
     * 使用前调用一次
     */
    void initialize();

    EventDispatchCenter getEventDispatchCenter();

    void setDataSource(T dataSource);

    void start();

    void pause();

    void resume();

    void stop();

    /**
     * 页面销毁时调用，之后不再使用
     */
    void destroy();

    boolean isPlaying();

    /**
     * @return 毫秒
     */
    long getDuration();

    long getCurrentProgress();

    /**
     * @return 是否已交给播放器
     */
    boolean seekTo(long progress);

    /**
     * @return 是否处理了返回键（如退出全屏）
     */
    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
