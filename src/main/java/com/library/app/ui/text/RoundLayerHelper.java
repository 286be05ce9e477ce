/*
 * Paints the view's full bounds as a rounded rectangle in one color, on the canvas it is given.
 */
package com.library.app.ui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 在控件内容下面画一层两端为半圆的圆角矩形底色；颜色为 0（透明）时不画
 */
public class RoundLayerHelper {
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int roundLayerColor;

    public RoundLayerHelper(View view) {
        this.view = view;
    }

    public void setRoundLayerColor(int color) {
        roundLayerColor = color;
    }

    void draw(Canvas canvas) {
        if (roundLayerColor == 0) {
            return;
        }
        // The size is read at each draw, so the layer follows layout changes.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        // Half the height makes both ends semicircles: a view 200 wide and 60 high gives radius
        // 30.
        float radius = rect.height() / 2F;
        paint.setColor(roundLayerColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
