// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): keeps the
// chart's zoom matrix; LineChart reads its x scale (a scale of 3 shows a third of the line, the
// rest is reached by dragging).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.Chart;

public class ViewPortHandler {

    private final Matrix matrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, Chart chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public float getScaleX() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
