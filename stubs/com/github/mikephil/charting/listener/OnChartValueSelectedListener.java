// Stand-in for MPAndroidChart's com.github.mikephil.charting.listener.OnChartValueSelectedListener
// (PhilJay/MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
