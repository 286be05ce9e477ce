/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException thrown by the superclass
 * during a touch event is caught, and the event is reported as not handled instead of propagating.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager：多指触摸时 ViewPager 偶尔抛出的 “pointerIndex out of range” 被忽略，不让页面崩溃
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A caught exception leaves the event unconsumed.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false after the exception means the pager does not intercept, so the event
            // keeps going to the child.
            return false;
        }
    }
}
