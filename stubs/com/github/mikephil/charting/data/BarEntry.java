// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (PhilJay/MPAndroidChart), which the
// registry does not serve: one bar, its x position and height.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
