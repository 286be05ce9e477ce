/*
 * Draws eight dots on a circle, with brightness fading behind a leading dot, and animates by
 * advancing a step counter every 100 ms. The ticker runnable increments step, redraws and reposts
 * itself. The attach, detach and visibility callbacks decide whether it runs, and each cancels
 * before posting so repeated callbacks do not stack tickers.
 */
package com.dalbenor.app.weiget.avloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalbenor.app.R;

/**
 * 加载指示：一圈八个点依次变亮，显示期间一直转动
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private static final long STEP_MILLIS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the brightest dot, kept in the range 0 to 7 by the modulo in the ticker.
     */
    private int step;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MILLIS);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 40dp; resolveSize lets an exact or at-most parent spec override it.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dot = radius / 5f;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // 离当前点越远越淡
            int distance = (step - i + DOTS) % DOTS;
            paint.setAlpha(255 - distance * 255 / DOTS);
            canvas.drawCircle(cx + (float) Math.sin(angle) * (radius - dot),
                    cy - (float) Math.cos(angle) * (radius - dot), dot, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cancelling first keeps a second ticker from being queued.
        removeCallbacks(ticker);
        if (isShown()) postDelayed(ticker, STEP_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(ticker);
        if (isShown()) postDelayed(ticker, STEP_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
