/*
 * Binds a full-screen error layout: bind finds its retry button and error container under a
 * LinearLayout root and stores them in final fields. SpendingLayoutBinding calls bind on the view
 * under its sectionHeader id, so a failure here stops that outer bind too.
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
 * A spending section's full-screen error with its retry button.
 */
public final class SpendingFullScreenErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout fullScreenError;

  private SpendingFullScreenErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton, @NonNull LinearLayout fullScreenError) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.fullScreenError = fullScreenError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingFullScreenErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks out with id still set to the view it sought, and the throw turns
      // that id into a resource name. A missing fullScreenError is reported only once retryButton
      // has been found.
      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.fullScreenError;
      LinearLayout fullScreenError = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenError == null) {
        break missingId;
      }

      return new SpendingFullScreenErrorBinding((LinearLayout) rootView, retryButton, fullScreenError);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
