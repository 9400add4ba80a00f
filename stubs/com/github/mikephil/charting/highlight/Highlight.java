// Stand-in for the MPAndroidChart Highlight: which entry (by index) is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
