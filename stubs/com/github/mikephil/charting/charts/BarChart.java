// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (PhilJay/MPAndroidChart), which the
// registry does not serve. Only what the app's code uses: a view that layouts can hold and bindings can cast to.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BarChart extends ViewGroup {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The chart draws itself and lays out no children.
    }
}
