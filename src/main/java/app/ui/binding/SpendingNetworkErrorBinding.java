/*
 * Wraps an already inflated view with a LinearLayout root and gives typed access to a Button and a
 * nested LinearLayout found under it by ViewIds. Callers inflate the layout elsewhere and hand its
 * root to bind, which fails on the first view it cannot find.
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
 * A spending section's no-network state with its retry button.
 */
public final class SpendingNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout networkError;

  private SpendingNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton, @NonNull LinearLayout networkError) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.networkError = networkError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Checked only after retryButton is found; if both are absent the message names retryButton,
      // the first id tried.
      id = ViewIds.networkError;
      LinearLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new SpendingNetworkErrorBinding((LinearLayout) rootView, retryButton, networkError);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
