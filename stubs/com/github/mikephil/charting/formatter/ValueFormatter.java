// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (PhilJay/MPAndroidChart),
// which the registry does not serve. Subclasses override getFormattedValue.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
