// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): the points of one
// line and how LineChart draws it (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    float lineWidth = 1f;
    float circleSize = 4f;
    int color = Color.rgb(140, 234, 255);
    int circleColor = color;
    int circleColorHole = Color.WHITE;
    boolean drawHighlightIndicators = true;
    int highLightColor = Color.rgb(255, 187, 115);
    float highlightLineWidth = 0.5f;
    float valueTextSize = 9f;
    Mode mode = Mode.LINEAR;
    float cubicIntensity = 0.2f;
    boolean drawFilled;
    int fillAlpha = 85;
    int fillColor = color;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Stored as given, whereas MPAndroidChart clamps the line width to between 0.2 and 10 dp.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public int getCircleColorHole() {
        return circleColorHole;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    public boolean isDrawHighlightIndicators() {
        return drawHighlightIndicators;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Stored as given, whereas MPAndroidChart clamps the intensity to between 0.05 and 1.
     */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }
}
