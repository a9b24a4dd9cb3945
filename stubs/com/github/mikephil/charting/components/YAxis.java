// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (PhilJay/MPAndroidChart),
// which the registry does not serve. Keeps the settings it is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private final AxisDependency mAxisDependency;
    protected boolean mDrawZeroLine = false;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }
}
