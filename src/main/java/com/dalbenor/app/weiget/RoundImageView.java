/*
 * An ImageView that paints its drawable through a BitmapShader into a rounded rectangle filling
 * the whole view, in place of the normal ImageView drawing. The corner radius starts at 5dp
 * converted by screen density and can be overridden by the first RoundImageView styled attribute.
 * On each draw the drawable becomes a bitmap and is scaled uniformly until it covers both the
 * view's width and height. The rounded rectangle then shapes it.
 */
package com.dalbenor.app.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dalbenor.app.R;

/**
 * @describe 自定义圆角ImageView
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    private Paint mPaint;
    /**
     * The constructor always overwrites this, so 20 never reaches drawing.
     */
    private int mBorderRadius = 20;

    private Matrix mMatrix;
    private BitmapShader mBitmapShader;

    private Context mcontext;

    public RoundImageView(Context context) {
        this(context, null);
    }


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mBorderRadius = dpToPx(context, 5f);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
            // Index 0 of the RoundImageView styleable gives the radius in pixels; the 5dp value
            // stays when it is not set.
            mBorderRadius = typedArray.getDimensionPixelSize(0, mBorderRadius);
            typedArray.recycle();
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable this method paints nothing.
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = drawableToBitamp(getDrawable());
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // Math.max picks the larger factor so the image covers the view. A 200x100 bitmap in a
        // 100x100 view gives scaleX 0.5 and scaleY 1, so scale is 1 and the extra width falls
        // outside.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / bitmap.getHeight();
            scale = Math.max(scaleX, scaleY);
        }
        mMatrix.setScale(scale, scale);

        // The local matrix scales from the top-left corner, so overflow is trimmed on the right or
        // bottom rather than centered.
        mBitmapShader.setLocalMatrix(mMatrix);
        mPaint.setShader(mBitmapShader);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, mPaint);
    }


    private Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        // Drawables with no intrinsic size, such as plain colors, are rendered at the view's
        // current size.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;

    }


    private int dpToPx(Context context, Float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // giving 14px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

}
