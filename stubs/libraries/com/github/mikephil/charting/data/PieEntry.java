// Stand-in for MPAndroidChart 3.1's PieEntry: one pie slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
