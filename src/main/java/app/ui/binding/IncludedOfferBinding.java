/*
 * Gives typed access to the offer section's retry button and spinner, both found by ids from
 * ViewIds. Callers get a holder from inflate, which builds the section detached and may add it to
 * a parent, or from bind on an existing root; both paths go through bind, so a holder exists only
 * when both views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

import au.com.aami.marketplace.R;

/**
 * Binding for included_offer, the section that TabbedPagerBinding includes. The section holds its retry button and a spinner.
 */
public final class IncludedOfferBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final Button firstRetryButton;
  @NonNull
  public final ProgressBar spinner;

  private IncludedOfferBinding(@NonNull View rootView, @NonNull Button firstRetryButton, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.firstRetryButton = firstRetryButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.included_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedOfferBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The labeled block exits at the first absent view and id keeps that view's id: with no retry
    // button present, the spinner lookup never runs and the error names includedOfferRetryButton.
    int id;
    missingId: {
      id = ViewIds.includedOfferRetryButton;
      Button firstRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRetryButton == null) {
        break missingId;
      }
      id = ViewIds.includedOfferSpinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }
      return new IncludedOfferBinding(rootView, firstRetryButton, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
