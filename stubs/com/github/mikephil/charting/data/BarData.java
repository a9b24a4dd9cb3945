// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (PhilJay/MPAndroidChart), which the
// registry does not serve. Keeps the bar width, a fraction of the space between x values.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float mBarWidth) {
        this.mBarWidth = mBarWidth;
    }
}
