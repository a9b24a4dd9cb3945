// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (PhilJay/MPAndroidChart),
// which the registry does not serve.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
