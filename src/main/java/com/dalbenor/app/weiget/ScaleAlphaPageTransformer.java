/*
 * A ViewPager page transformer that enlarges pages as they near the center, up to 1.2 times at
 * position 0, and shifts side pages slightly toward the center.
 */
package com.dalbenor.app.weiget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @describe 缩放的
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {

        // Scale falls linearly with distance: position 0.5 gives 1.1 and a translation of -2.2.
        // Positions below -1 also take this branch, so -2 gives 0.8.
        if (position <= 1) {
            // 越靠近中间放大越多
            final float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            if (position > 0) {
                page.setTranslationX(-scale * 2);
            } else if (position < 0) {
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        } else {
            // This page is way off-screen to the right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
