/*
 * Wraps an already inflated view whose root is a LinearLayout and gives typed access to its one
 * ProgressBar, found by ViewIds.loadingIndicator. There is no inflate method here, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * A spending list's loading indicator.
 */
public final class SpendingLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  private SpendingLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so a break leaves it naming the missing view when the
    // exception below builds its message.
    missingId: {
      id = ViewIds.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new SpendingLoadingBinding((LinearLayout) rootView, loadingIndicator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
