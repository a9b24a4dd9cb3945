/*
 * Holds an inline error layout's retry button and error container. bind looks them up once under a
 * LinearLayout root and keeps them in final fields, and it is the only way to build an instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * A spending section's inline error with its retry button.
 */
public final class SpendingErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout errorView;

  private SpendingErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton, @NonNull LinearLayout errorView) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The retry button is checked first, so when both views are absent the exception names
      // retryButton, not errorView.
      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout then fails the
      // cast with a ClassCastException.
      return new SpendingErrorViewBinding((LinearLayout) rootView, retryButton, errorView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
