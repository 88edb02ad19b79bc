// Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): which entry of a
// chart was selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int entryIndex;
    private final float x;
    private final float y;

    public Highlight(int entryIndex, float x, float y) {
        this.entryIndex = entryIndex;
        this.x = x;
        this.y = y;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
