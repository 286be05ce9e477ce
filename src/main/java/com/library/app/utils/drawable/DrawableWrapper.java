/*
 * Delegates drawing, size, state, alpha, color filter and opacity to one inner drawable fixed at
 * construction. Bounds changes are forwarded so the inner drawable fills the wrapper. A null inner
 * drawable makes every method fall back to a no-op or a neutral default.
 */
package com.library.app.utils.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 包装另一个 Drawable：默认铺满自己的边界绘制它，子类可改变它的边界或在它前后绘制
 */
public class DrawableWrapper extends Drawable {
    /**
     * May be null; each override checks it before use.
     */
    private final Drawable wrappedDrawable;

    public DrawableWrapper(Drawable drawable) {
        this.wrappedDrawable = drawable;
    }

    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrappedDrawable != null) {
            // Runs whenever setBounds changes the wrapper's bounds, so the inner drawable receives
            // the same rectangle.
            wrappedDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size, so a wrapper without an inner drawable is sized by its
        // view's layout.
        return wrappedDrawable != null ? wrappedDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable != null ? wrappedDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns the inner drawable's result, which tells the framework whether the state change
        // needs a redraw.
        return wrappedDrawable != null && wrappedDrawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        // Kept consistent with onStateChange: the framework pushes state only to drawables that
        // report themselves stateful.
        return wrappedDrawable != null && wrappedDrawable.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // There is nothing to draw without an inner drawable, so TRANSPARENT is reported.
        return wrappedDrawable != null ? wrappedDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
