/*
 * Wraps a LinearLayout root and its single required TextView, which bind resolves once.
 * SpendingLayoutBinding builds one of these from the view it finds under its titleBar id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * A spending list's empty state view.
 */
public final class SpendingEmptyStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyStateView;

  private SpendingEmptyStateViewBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyStateView) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingEmptyStateViewBinding bind(@NonNull View rootView) {
    int id;
    // If the text view is absent, the break bypasses the return, and the throw reports the
    // resource name of emptyStateView, taken from id.
    missingId: {
      id = ViewIds.emptyStateView;
      TextView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException when the root is not a LinearLayout, even though
      // the lookup succeeded.
      return new SpendingEmptyStateViewBinding((LinearLayout) rootView, emptyStateView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
