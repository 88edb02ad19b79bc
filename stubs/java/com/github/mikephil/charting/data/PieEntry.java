// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieEntry): one pie slice value
// with the data object the app attaches to it.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }
}
