/*
 * Gives typed access to the retry button inside a no-network section that already exists. The
 * class has no inflate, so it can only bind a view the caller already holds.
 */
package app.ui.collapsingtoolbar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ToolbarIds;

/**
 * Typed handles to the no-network section of MainContentBinding: its retry button. The section
 * itself is the container that the screen shows or hides.
 */
public final class NetworkErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button retryButton;

  private NetworkErrorBinding(@NonNull LinearLayout container, @NonNull Button retryButton) {
    this.container = container;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
    // A missing button throws with its resource name. The root is then cast to LinearLayout, so a
    // root of another type fails with ClassCastException.
    int id = ToolbarIds.retryButton;
    Button retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NetworkErrorBinding((LinearLayout) rootView, retryButton);
  }
}
