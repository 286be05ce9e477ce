package com.library.app.click.debounce;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止快速重复点击：同一个控件两次有效点击至少间隔 INTERVAL_MILLIS
 */
public final class ClickDebouncer {
    public static final long INTERVAL_MILLIS = 500;
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    private ClickDebouncer() {
    }

    /**
     * @return true 表示这次点击离上次有效点击太近，应忽略；false 时把这次记为有效点击
     */
    public static boolean check(View view) {
        if (view == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < INTERVAL_MILLIS) {
            return true;
        }
        lastClickTimes.put(view, now);
        return false;
    }
}
