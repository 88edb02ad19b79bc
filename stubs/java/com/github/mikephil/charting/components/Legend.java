// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the app only
// switches it off, and the stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
