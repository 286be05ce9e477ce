// Stand-in for MPAndroidChart 3.1's Legend: whether the chart lists its data sets' colours and labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
