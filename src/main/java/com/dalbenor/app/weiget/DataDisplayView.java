/*
 * Draws a marker for the last tapped point. onTouchClick stores the point and invalidates the
 * view. onDraw then paints one bitmap at the point and a second copy centred horizontally below
 * the chart's bottom line. It joins the two with a dashed path and puts a rounded label box
 * holding the setMarkerText strings next to the point. setChartHeight sets the vertical reference
 * that the path and the lower bitmap are measured from. setMarkerText caches the widest string so
 * the box can be sized at draw time without measuring again.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dalbenor.app.R;

import java.util.ArrayList;
import java.util.List;

public class DataDisplayView extends View {
    private Paint markerPaint;

    private Paint markerTextPaint;

    private Paint dottedLinePaint;

    /**
     * Last tapped position. Both being zero means nothing has been tapped yet, and onDraw then
     * draws nothing.
     */
    private float originX = 0;

    private float originY = 0;

    private float chartHeight = 600;

    /**
     * chartHeight minus this value gives the y of the horizontal dashed segment. With the defaults
     * that is 600 - 150 = 450.
     */
    private float distanceBottomHeight = 150;

    /**
     * Length of the last vertical segment below that line. With the defaults the lower bitmap's
     * top edge sits at 450 + 190 = 640.
     */
    private float threeLineHeight = 190;

    private Bitmap originBitmap;

    private int textHeight = 30;

    /**
     * Widest marker string in pixels at markTextSize. It is recomputed on every setMarkerText
     * call.
     */
    private int textMaxWidth = 0;

    private int markTextSize = 35;

    private List<String> lineText = new ArrayList<>();

    /**
     * This initializer runs after super(context, attrs) returns and before init(), so init() can
     * copy the colour into markerPaint.
     */
    private int markerColor = getContext().getResources().getColor(R.color.theme);

    public DataDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Null or empty strings are dropped. Each kept string is measured with a fresh Paint at the
     * same size as markerTextPaint, so the width matches what onDraw renders.
     */
    public void setMarkerText(String... text) {
        lineText.clear();

        textMaxWidth = 0;

        for (String data : text) {
            if (!TextUtils.isEmpty(data)) {
                lineText.add(data);

                Paint paint = new Paint();
                Rect bounds = new Rect();
                paint.setTextSize(markTextSize);
                paint.getTextBounds(data, 0, data.length(), bounds);
                if (this.textMaxWidth < bounds.width()) {
                    this.textMaxWidth = bounds.width();
                }
            }
        }
    }

    public int getMarkerColor() {
        return markerColor;
    }

    /**
     * Writes into markerPaint, which init() creates. It only shows up on the next draw.
     */
    public void setMarkerColor(int color) {
        markerColor = color;

        markerPaint.setColor(markerColor);
    }

    private void init() {
        dottedLinePaint = new Paint();
        // The dashes are 20px long with 10px gaps and a phase of 1.
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 1));
        dottedLinePaint.setStrokeWidth(4);
        dottedLinePaint.setAntiAlias(true);
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(getContext().getResources().getColor(R.color.hint));

        originBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.ic_chart_origin);

        markerPaint = new Paint();
        markerPaint.setColor(markerColor);

        markerTextPaint = new Paint();
        markerTextPaint.setColor(getContext().getResources().getColor(R.color.white));
        markerTextPaint.setTextSize(markTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (originX == 0 && originY == 0) {
            return;
        }

        // The bitmaps are drawn first, then the dashed lines, then the label box, so the box
        // paints over everything else.
        onDrawOrigin(canvas);

        onDrawDottedLine(canvas);

        onDrawMark(canvas);
    }

    private void onDrawMark(Canvas canvas) {
        // Box width is the widest text plus 20px. Box height is 30px of text and 10px of padding
        // per line, plus 15px. For two lines: 2*30 + 15 + 2*10 = 95.
        float markMaxWidth =
                textMaxWidth + 20;
        float lineHeight = 15;
        float textVerticalPadding = 10;
        float markMaxHeight =
                textHeight * lineText.size() + lineHeight + lineText.size() * textVerticalPadding;

        // The box is centred horizontally on the tap and ends at the tap's y. It is then raised by
        // half the bitmap height plus 5 so it clears the bitmap.
        float left = originX - markMaxWidth / 2;
        float top = originY - markMaxHeight;
        float right = left + markMaxWidth;
        float bottom = top + markMaxHeight;

        top -= originBitmap.getHeight() / 2 + 5;
        bottom -= originBitmap.getHeight() / 2 + 5;

        // Keeps the box within the view width. Overflow on the left slides the box right at the
        // same width; overflow on the right pins it to the right edge.
        if (left < 0) {
            right += Math.abs(left);
            left = 0;
        }

        if (right > getWidth()) {
            right = getWidth();
            left = getWidth() - markMaxWidth;
        }

        // When there is no room above the tap, the box flips to just below the bitmap.
        if (top < 0) {
            top = originY + originBitmap.getHeight() / 2 + 5;
            bottom = top + markMaxHeight;
        }

        canvas.drawRoundRect(left, top, right, bottom, 8, 8, markerPaint);

        for (int i = 0; i < lineText.size(); i++) {
            // Row i's baseline is top + 30*(i+1) + 10*(i+1), since row 0's padding is also 10.
            // Rows are therefore 40px apart (top+40, top+80, ...). x is inset by the integer 35/5
            // = 7.
            canvas.drawText(lineText.get(i), left + markTextSize / 5,
                    top + textHeight * (i + 1) + (i == 0 ? textVerticalPadding : (i + 1) * textVerticalPadding),
                    markerTextPaint);
        }
    }

    private void onDrawDottedLine(Canvas canvas) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The first segment runs at the tap's x, from the bitmap's lower edge down to the
        // horizontal line's y.
        float oneStartX = originX, oneStartY = originY + originBitmap.getHeight() / 2;
        float oneStopX = originX, oneStopY = originY;

        float lineY = chartHeight - distanceBottomHeight;
        float threeStopY = lineY + threeLineHeight;

        float twoStartX;

        // When the tap is at or below the horizontal line, the first segment shrinks to a point at
        // originY. The horizontal segment is then drawn at the tap's own y. It starts half a
        // bitmap height from the tap, on the side facing the view's centre.
        if (lineY <= originY) {
            oneStartY -= originBitmap.getHeight() / 2;
            twoStartX = originX > getWidth() / 2 ? oneStopX - originBitmap.getHeight() / 2 :
                    originBitmap.getHeight() / 2 + oneStopX;
        } else {
            oneStopY = lineY;
            twoStartX = oneStopX;
        }

        canvas.drawLine(oneStartX, oneStartY, oneStopX, oneStopY, dottedLinePaint);
        // Runs horizontally to the view's centre. The next line drops from there to threeStopY,
        // where the lower bitmap's top edge is.
        canvas.drawLine(twoStartX, oneStopY, getWidth() / 2, oneStopY, dottedLinePaint);
        canvas.drawLine(getWidth() / 2, oneStopY, getWidth() / 2, threeStopY, dottedLinePaint);
    }

    private void onDrawOrigin(Canvas canvas) {
        // The tap bitmap is centred on the point. The second copy is centred horizontally with its
        // top at chartHeight - distanceBottomHeight + threeLineHeight.
        canvas.drawBitmap(originBitmap, originX - originBitmap.getWidth() / 2, originY - originBitmap.getHeight() / 2,
                null);

        canvas.drawBitmap(originBitmap, getWidth() / 2 - originBitmap.getWidth() / 2,
                chartHeight - distanceBottomHeight + threeLineHeight, null);
    }

    /**
     * The value is stored as a float and is only read on the next draw; this call does not
     * invalidate.
     */
    public void setChartHeight(int rawY) {
        this.chartHeight = rawY;
    }

    /**
     * Both values are used directly as drawing coordinates, so callers must pass positions
     * relative to this view.
     */
    public void onTouchClick(float rawX, float rawY) {
        originX = rawX;
        originY = rawY;
        invalidate();
    }
}
