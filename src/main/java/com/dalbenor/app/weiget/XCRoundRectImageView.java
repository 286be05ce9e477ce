/*
 * Clips the ImageView's normal drawing to a rounded rectangle covering the whole view. The clip
 * path is rebuilt on every size change and applied around the superclass draw, so scaling by
 * scaleType happens first and only the corners are cut.
 */
package com.dalbenor.app.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形 ImageView，圆角 10dp，图片的缩放仍按 scaleType
 */
@SuppressLint("AppCompatCustomView")
public class XCRoundRectImageView extends ImageView {
    private final Path clipPath = new Path();
    private final float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A fixed radius of 10dp, converted to pixels once at construction.
        radius = DpAndPxUtil.dp2px(context, 10f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from affecting any drawing after this view's
        // content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
