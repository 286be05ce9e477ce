/*
 * Wraps one flag: true for the event posted when start begins, false for the event posted after
 * the last task.
 */
package com.library.app.wrapper.download;

/**
 * 下载帮助器的状态：开始（有任务在下载）或停止（任务都结束了或已释放）
 */
public class StateInfo {
    private final boolean started;

    StateInfo(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isStopped() {
        return !started;
    }
}
