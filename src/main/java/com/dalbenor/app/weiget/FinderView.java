/*
 * Draws a scanning frame as a centred square, then darkens everything outside it with a
 * translucent black mask. onSizeChanged sizes the frame, and onDraw paints the frame and then the
 * mask around it.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalbenor.app.R;

public class FinderView extends View {

    private Paint borderMask;

    private Drawable scanningDrawable;

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        borderMask = new Paint();
        borderMask.setColor(Color.BLACK);
        borderMask.setAlpha(115);

        scanningDrawable = ContextCompat.getDrawable(context, R.drawable.ic_scanning);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int minWH = Math.min(w, h);
        // The frame is 61.4% of the shorter side, centred. For example, a 1000x1600 view gets a
        // 614-pixel square at left 193, top 493.
        int newWH = (int) (minWH * 0.614);

        int left = (w - newWH) / 2;
        int top = (h - newWH) / 2;

        scanningDrawable.setBounds(left, top, left + newWH, top + newWH);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        scanningDrawable.draw(canvas);
        // The drawable is drawn before clipping, and the DIFFERENCE clip excludes its bounds. This
        // way the mask, at alpha 115 of 255, darkens only the area around the frame.
        canvas.clipRect(
                scanningDrawable.getBounds().left,
                scanningDrawable.getBounds().top,
                scanningDrawable.getBounds().right,
                scanningDrawable.getBounds().bottom,
                Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderMask);
    }
}
