// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieData): the data set a PieChart
// shows.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
