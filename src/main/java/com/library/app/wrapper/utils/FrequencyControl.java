/*
 * Rate limiter over SystemClock.elapsedRealtime, which keeps counting in deep sleep and ignores
 * wall-clock changes. A lastTime of -1 marks that no update was accepted yet. Both methods are
 * synchronized, so concurrent callers share one lastTime.
 */
package com.library.app.wrapper.utils;

import android.os.SystemClock;

/**
 * 频率控制：两次有效的 update 至少间隔 intervalMillis
 */
public class FrequencyControl {
    private final long intervalMillis;
    private long lastTime = -1;

    public FrequencyControl(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * @return 距上次有效 update 已满间隔（第一次总是满足）时记下这次并返回 true，否则返回 false
     */
    public synchronized boolean update() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime >= 0 && now - lastTime < intervalMillis) {
            return false;
        }
        lastTime = now;
        return true;
    }

    /**
     * @return 距下次可以 update 还有多少毫秒，0 表示现在就可以
     */
    public synchronized long getRemainingTime() {
        if (lastTime < 0) {
            return 0;
        }
        // Interval 1000, accepted at 5000, asked at 5300: 1000 - 300 gives 700.
        return Math.max(0, intervalMillis - (SystemClock.elapsedRealtime() - lastTime));
    }
}
