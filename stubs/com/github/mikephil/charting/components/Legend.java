// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (PhilJay/MPAndroidChart),
// which the registry does not serve.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
