// Stand-in for MPAndroidChart 3.1's MarkerView: a layout drawn at the selected value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private final MPPointF mOffset = new MPPointF();

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutSelf();
    }

    private void layoutSelf() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** 画在(posX, posY)时左上角相对该点的偏移 */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // posX and posY are ignored and mOffset is never changed here; the library's version moves
        // the marker so it stays inside the chart view.
        return MPPointF.getInstance(mOffset.x, mOffset.y);
    }

    /** 选中一个值时调用，子类据此更新内容 */
    public void refreshContent(Entry e, Highlight highlight) {
        layoutSelf();
    }

    public void draw(Canvas canvas, float posX, float posY) {
        layoutSelf();
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
