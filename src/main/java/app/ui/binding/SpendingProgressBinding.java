/*
 * Wraps an already inflated view with a LinearLayout root and exposes its one ProgressBar, found
 * by ViewIds.progressIndicator; callers inflate elsewhere and pass the root to bind.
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
 * A spending list's progress indicator.
 */
public final class SpendingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressIndicator;

  private SpendingProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out of the labeled block with id still set to progressIndicator's id,
      // which the throw below turns into a resource name for the message.
      if (progressIndicator == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new SpendingProgressBinding((LinearLayout) rootView, progressIndicator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
