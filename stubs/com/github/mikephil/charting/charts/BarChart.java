// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (PhilJay/MPAndroidChart), which the
// registry does not serve. Only what the app's code uses: a view that layouts can hold and bindings can cast to,
// keeping the bar data it is given and drawing nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }
}
