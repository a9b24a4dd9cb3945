// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (PhilJay/MPAndroidChart), which the
// registry does not serve. Only what the app's code uses: a view that layouts can hold and bindings can cast to,
// keeping the line data it is given and drawing nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
