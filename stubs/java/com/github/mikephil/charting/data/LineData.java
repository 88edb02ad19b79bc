// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineData): the data set a
// LineChart shows.
package com.github.mikephil.charting.data;

public class LineData {

    private final LineDataSet dataSet;
    private boolean drawValues = true;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
