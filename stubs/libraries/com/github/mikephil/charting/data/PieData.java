// Stand-in for MPAndroidChart 3.1's PieData: the slices' data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet... dataSets) {
        for (PieDataSet set : dataSets) addDataSet(set);
    }
}
