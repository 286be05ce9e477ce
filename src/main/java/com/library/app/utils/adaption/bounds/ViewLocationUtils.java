/*
 * Makes room for the status bar when a layout draws beneath it by adding the bar's height to a
 * view's top margin, its top padding, or its height and padding together. Each adjustment reads
 * the height from the platform dimension resource and adds it to the existing value, so every call
 * shifts the view again.
 */
package com.library.app.utils.adaption.bounds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 布局延伸到状态栏下面时，按状态栏高度调整控件的位置
 */
public final class ViewLocationUtils {
    private ViewLocationUtils() {
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the android package. If it is absent the id is 0 and
        // the height falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 上外边距增加状态栏高度
     */
    public static void adjustViewTopMarginByStatusBar(View view) {
        // Views whose layout params carry no margins are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds rather than sets, so calling twice doubles the offset.
        params.topMargin += getStatusBarHeight(view.getContext());
        // Reassigning the params requests a new layout pass.
        view.setLayoutParams(params);
    }

    /**
     * 上内边距增加状态栏高度
     */
    public static void adjustViewTopPaddingByStatusBar(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 高度设为 height 加状态栏高度，上内边距增加状态栏高度，内容仍在原来的高度里
     */
    public static void adjustViewHeightAndTopPaddingByStatusBar(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For a 56-pixel bar and a 72-pixel status bar, the view becomes 128 pixels tall and gains
        // 72 pixels of top padding, leaving 56 pixels for content.
        params.height = height + getStatusBarHeight(view.getContext());
        view.setLayoutParams(params);
        adjustViewTopPaddingByStatusBar(view);
    }
}
