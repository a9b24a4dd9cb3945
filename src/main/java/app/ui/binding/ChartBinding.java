/*
 * Wraps the chart layout, whose LinearLayout root must contain a BarChart with the chart ID;
 * inflate builds the hierarchy and bind finds and checks that one child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import com.github.mikephil.charting.charts.BarChart;

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart chart;

  private ChartBinding(@NonNull LinearLayout rootView, @NonNull BarChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root. The parent, when given, only
    // shapes layout params, and addView attaches the root afterwards.
    View root = inflater.inflate(ResourceIds2.chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    int id;
    // If the chart lookup fails, the break leaves id set to ViewIds.chart and the code below
    // throws with that resource name. A root that is not a LinearLayout instead fails the cast on
    // the return line.
    missingId: {
      id = ViewIds.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      return new ChartBinding((LinearLayout) rootView, chart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
