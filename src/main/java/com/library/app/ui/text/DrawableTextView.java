/*
 * AppCompatTextView that owns two helpers: one sizes its compound drawables, the other paints a
 * rounded background under the text.
 */
package com.library.app.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可指定 compound drawable 大小、可画圆角底色的 TextView
 */
public class DrawableTextView extends AppCompatTextView {
    private final TextViewDrawableHelper textViewDrawableHelper = new TextViewDrawableHelper(this);
    private final RoundLayerHelper roundLayerHelper = new RoundLayerHelper(this);

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewDrawableHelper getTextViewDrawableHelper() {
        return textViewDrawableHelper;
    }

    public RoundLayerHelper getRoundLayerHelper() {
        return roundLayerHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw, so the layer lies beneath the text and drawables. Setting the
        // color does not redraw; the change shows at the next draw.
        roundLayerHelper.draw(canvas);
        super.onDraw(canvas);
    }
}
