// Stand-in for MPAndroidChart 3.1's ValueFormatter: turns values and axis values into label text.
// Whole numbers show without decimals, others with one.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    /** 坐标轴刻度的文字 */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
