// Stand-in for MPAndroidChart 3.1's BarBuffer: holds each bar's left, top, right and bottom (four
// floats per bar), first in values, then, after the transformer, in pixels.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Fills four floats per bar, scaled by the phases.
 */
public class BarBuffer {
    public final float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float mBarWidth = 1f;
    private final boolean mHorizontal;

    public BarBuffer(int size, boolean horizontal) {
        buffer = new float[size];
        mHorizontal = horizontal;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
    }

    /**
     * Ignored here; the library swaps top and bottom for inverted axes.
     */
    public void setInverted(boolean inverted) {
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** 柱子从0到y；水平柱状图按(y, x)成对存放 */
    public void feed(IBarDataSet data) {
        index = 0;
        int count = Math.min((int) Math.ceil(data.getEntryCount() * phaseX), data.getEntryCount());
        float half = mBarWidth / 2f;
        for (int i = 0; i < count && index + 4 <= buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            float low = Math.min(0f, y);
            float high = Math.max(0f, y);
            if (mHorizontal) {
                add(low, e.getX() - half, high, e.getX() + half);
            } else {
                add(e.getX() - half, high, e.getX() + half, low);
            }
        }
    }

    private void add(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public int size() {
        return index;
    }
}
