// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.DataSet and BaseDataSet
// (PhilJay/MPAndroidChart), which the registry does not serve. Keeps its entries, label and drawing settings.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> mValues;
    private String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mDrawValues = true;
    protected float mValueTextSize = 17f;
    protected int mValueTextColor = Color.BLACK;
    protected ValueFormatter mValueFormatter;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void clear() {
        mValues.clear();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Replaces every colour with this one. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    /** Resolves each colour resource id through the context, as the real data set does. */
    public void setColors(int[] colors, Context c) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(c.getColor(color));
        }
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /**
     * The size is stored as given, while MPAndroidChart converts it from dp to pixels.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /**
     * A null formatter replaces the stored one here, and getValueFormatter then returns null;
     * MPAndroidChart ignores null and returns a default formatter when none is set.
     */
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
