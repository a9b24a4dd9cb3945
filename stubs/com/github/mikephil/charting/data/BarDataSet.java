// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (PhilJay/MPAndroidChart), which
// the registry does not serve. Keeps its entries and bar settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
