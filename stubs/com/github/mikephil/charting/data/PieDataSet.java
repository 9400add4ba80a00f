// Stand-in for the MPAndroidChart PieDataSet: the slices, their colours, gap and selection shift.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;
    private float selectionShift = 12f;

    /** The label names the set as a whole; the legend lists the entries' own labels. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Colour of slice i; the list repeats when there are more slices than colours. */
    public int getColor(int i) {
        if (colors == null || colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(i % colors.size());
    }

    /** Gap in dp left between neighbouring slices. */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far in dp a selected slice moves out from the centre. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
