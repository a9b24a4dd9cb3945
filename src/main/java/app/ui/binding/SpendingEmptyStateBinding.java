/*
 * Gives typed access to a LinearLayout-rooted layout with one required TextView. bind finds that
 * view once, so callers read the field rather than searching the tree again, and the private
 * constructor leaves bind as the only way to create one.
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
 * A spending list's empty state.
 */
public final class SpendingEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyState;

  private SpendingEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyState) {
    this.rootView = rootView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw, where id still names the view that
    // was not found.
    missingId: {
      id = ViewIds.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      return new SpendingEmptyStateBinding((LinearLayout) rootView, emptyState);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
