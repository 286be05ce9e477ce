/*
 * Carries the current position; BasePlayerHelper dispatches it on each onPlayProgressChanged,
 * after any duration change.
 */
package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 播放进度变化
 */
public class ProgressChangeEvent implements Event {
    /**
     * 当前位置，毫秒
     */
    public final long progress;

    public ProgressChangeEvent(long progress) {
        this.progress = progress;
    }
}
