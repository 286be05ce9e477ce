/*
 * Keeps one FrequencyControl per view in a static weak-keyed map and asks it whether a click may
 * pass; views that are no longer referenced drop out without being unregistered.
 */
package com.library.app.click.debounce;

import android.view.View;

import com.library.app.wrapper.utils.FrequencyControl;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止快速重复点击：同一个控件两次有效点击至少间隔 INTERVAL_MILLIS
 */
public final class ClickDebouncer {
    public static final long INTERVAL_MILLIS = 500;
    private static final Map<View, FrequencyControl> controls = new WeakHashMap<>();

    private ClickDebouncer() {
    }

    /**
     * @return true 表示这次点击离上次有效点击太近，应忽略；false 时把这次记为有效点击
     */
    public static boolean check(View view) {
        if (view == null) {
            return false;
        }
        FrequencyControl control = controls.get(view);
        if (control == null) {
            control = new FrequencyControl(INTERVAL_MILLIS);
            controls.put(view, control);
        }
        // When the control refuses the update, the click came too soon, so true is returned and
        // the click is dropped.
        return !control.update();
    }
}
