// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a y axis of
// LineChart (the left one is drawn; the right one only keeps its settings).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
