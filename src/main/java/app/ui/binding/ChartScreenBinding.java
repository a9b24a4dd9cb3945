/*
 * Gives typed access to a ConstraintLayout-rooted screen with a line chart and five text views
 * around it. inflate builds the view tree and passes its root to bind, which resolves each child
 * by ID in order. bind either returns a binding or throws a NullPointerException naming the first
 * ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView firstMonthText;

  @NonNull
  public final TextView lastMonthText;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView footerText;

  private ChartScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView scoreText,
      @NonNull TextView dateText, @NonNull TextView firstMonthText, @NonNull TextView lastMonthText,
      @NonNull LineChart chart, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.dateText = dateText;
    this.firstMonthText = firstMonthText;
    this.lastMonthText = lastMonthText;
    this.chart = chart;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's root, not parent. addView then
    // attaches it when asked, and needs parent to be non-null in that case.
    View root = inflater.inflate(ResourceIds2.chartScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartScreenBinding bind(@NonNull View rootView) {
    int id;
    // Setting id just before each lookup means a break leaves it pointing at the missing view, for
    // example chartLineChart if the chart is absent, and later views are not looked up.
    missingId: {
      id = ViewIds.chartScoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ViewIds.chartDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.chartFirstMonthText;
      TextView firstMonthText = ViewBindings.findChildViewById(rootView, id);
      if (firstMonthText == null) {
        break missingId;
      }

      id = ViewIds.chartLastMonthText;
      TextView lastMonthText = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthText == null) {
        break missingId;
      }

      id = ViewIds.chartLineChart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ViewIds.chartFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a wrong
      // root type surfaces as ClassCastException rather than as the missing-view error.
      return new ChartScreenBinding((ConstraintLayout) rootView, scoreText, dateText, firstMonthText,
          lastMonthText, chart, footerText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
