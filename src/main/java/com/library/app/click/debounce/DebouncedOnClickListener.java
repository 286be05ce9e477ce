/*
 * Wraps a click listener so that each click first goes through ClickDebouncer, which also records
 * it; a rejected click never reaches the wrapped listener.
 */
package com.library.app.click.debounce;

import android.view.View;

/**
 * 经 ClickDebouncer 过滤快速重复点击后，再交给真正的监听
 */
public class DebouncedOnClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    /**
     * @param listener 可为 null，此时只过滤不处理
     */
    public DebouncedOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.check(v) && listener != null) {
            listener.onClick(v);
        }
    }
}
