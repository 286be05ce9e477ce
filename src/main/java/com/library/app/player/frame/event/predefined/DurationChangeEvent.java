/*
 * Carries a new duration in milliseconds; BasePlayerHelper sends it only when getDuration differs
 * from its last value.
 */
package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 视频时长变化
 */
public class DurationChangeEvent implements Event {
    /**
     * 毫秒
     */
    public final long duration;

    public DurationChangeEvent(long duration) {
        this.duration = duration;
    }
}
