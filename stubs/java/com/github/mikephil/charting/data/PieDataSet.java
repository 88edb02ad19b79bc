// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet): the slices of a
// PieChart and their colours (used in turn, cycling when there are more slices than colours).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<Integer>();
    private float selectionShift = 18f;
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /**
     * An empty colour list gives gray here, whereas MPAndroidChart's index modulo the list size
     * fails on an empty list.
     */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }
}
