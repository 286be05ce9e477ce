// Stand-in for MPAndroidChart 3.1's ChartAnimator: animates the phases (0..1) that renderers use to
// reveal data along x and y.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Holds the x and y phases and animates each from 0 to 1.
 */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    /** 两个方向各自从0到1，时长为0的方向不动画 */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, true);
        animate(durationMillisY, false);
    }

    private void animate(int duration, boolean x) {
        if (duration <= 0) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (x) mPhaseX = value; else mPhaseY = value;
            // Each running animator calls the listener here, so two set durations call it twice
            // per frame; the library attaches it only to the longer animator.
            if (mListener != null) mListener.onAnimationUpdate(a);
        });
        if (x) mPhaseX = 0f; else mPhaseY = 0f;
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
