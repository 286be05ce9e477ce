/*
 * Draws a ring progress indicator. setValue parses the value text and stores max, setDigit sets
 * the decimal places, and both invalidate so onDraw recomputes the ring, the arc and the
 * percentage text. The setters return the view for chaining, so setValue("1", 3).setDigit(1) shows
 * 33.3%.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalbenor.app.R;

import java.math.BigDecimal;

/**
 * 圆形进度：灰色底环上按 value/max 画主题色的进度弧，中间显示百分比
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;
    private int max = 100;
    /**
     * 百分比保留的小数位数
     */
    private int digit;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DpAndPxUtil.dp2px(context, 4f);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.hint));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DpAndPxUtil.dp2px(context, 14f));
    }

    /**
     * @param value 当前值（数字文本，不是数字时按 0）
     * @param max   最大值
     */
    public CircleProgressView setValue(String value, int max) {
        try {
            this.value = Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            this.value = 0;
        }
        this.max = max;
        invalidate();
        return this;
    }

    public CircleProgressView setDigit(int digit) {
        // Negative counts are clamped to 0, since setScale with a negative scale would round to
        // tens.
        this.digit = Math.max(0, digit);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is a centered square inset by half the stroke, so the stroke stays inside the
        // view. A 100 × 80 view with an 8 px stroke gives size 80 and an oval from (14, 4) to (86,
        // 76).
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, ringPaint);
        // value / max is clamped to 0–1, and a max of 0 or less draws no progress. The arc starts
        // at -90°, the top, and runs clockwise.
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
        canvas.drawArc(oval, -90, 360 * ratio, false, progressPaint);
        // ratio * 100 is rounded half-up to digit places: ratio 1/3 gives 33.3% with digit 1 and
        // 33% with digit 0.
        String text = new BigDecimal(ratio * 100).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is vertically centered.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
