// Stand-in for MPAndroidChart 3.1's RadarEntry: one value on a radar spoke (spokes follow list order).
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
