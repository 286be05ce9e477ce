/*
 * Animates ViewPager swipes from each page's position: -1 is one page to the left, 0 is centered
 * and 1 is one page to the right. Pages further away are hidden.
 */
package com.dalbenor.app.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 翻页动画：向左滑出的页面正常移动，右边的页面淡入并从 75% 放大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            // 抵消默认的滑动，让页面留在原处
            page.setTranslationX(pageWidth * -position);
            // Scale grows linearly from MIN_SCALE at position 1 to 1 at position 0. For example,
            // position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875 at alpha 0.5.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setAlpha(0f);
        }
    }
}
