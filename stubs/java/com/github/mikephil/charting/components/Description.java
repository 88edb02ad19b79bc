// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): a text drawn
// in the chart's lower right corner when not empty.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
