/*
 * Carries a requested position in milliseconds; BasePlayerHelper's consumeEvent passes it straight
 * to seekTo.
 */
package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 请求跳到某个位置播放
 */
public class SeekToEvent implements Event {
    /**
     * 毫秒
     */
    public final long progress;

    public SeekToEvent(long progress) {
        this.progress = progress;
    }
}
