/*
 * Binds the trend chart card. inflate builds it from LayoutIds.trendChartCard, and bind finds the
 * chart below the root card, then stores it together with the card. The chart is the only child
 * looked up, so the NullPointerException can only name ViewIds.trendChartWidget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.telematics.TrendLineChart;

public final class TrendChartCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TrendLineChart trendChartWidget;

  /**
   * This is the same object as the root returned by getRoot(). It is never looked up by id.
   */
  @NonNull
  public final CardView trendChartContainer;

  private TrendChartCardBinding(@NonNull CardView rootView,
      @NonNull TrendLineChart trendChartWidget, @NonNull CardView trendChartContainer) {
    this.rootView = rootView;
    this.trendChartWidget = trendChartWidget;
    this.trendChartContainer = trendChartContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendChartCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies layout params. If attachToParent is true,
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.trendChartCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendChartCardBinding bind(@NonNull View rootView) {
    // The lookup leaves the block with the id when the chart is missing.
    int id;
    missingId: {
      id = ViewIds.trendChartWidget;
      TrendLineChart trendChartWidget = ViewBindings.findChildViewById(rootView, id);
      if (trendChartWidget == null) {
        break missingId;
      }

      // The root card itself is also exposed as the chart container.
      return new TrendChartCardBinding((CardView) rootView, trendChartWidget, (CardView) rootView);
    }
    // Reached only when the chart is missing. Both CardView casts above use the same root, so a
    // root of another type throws ClassCastException instead of reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
