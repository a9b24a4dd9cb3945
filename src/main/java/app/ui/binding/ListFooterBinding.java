/*
 * Binds the list footer section. bind looks up its error container and then its retry button
 * beneath a given root, and throws on the first one absent. There is no inflate, so the root must
 * be a view already inflated elsewhere.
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
 * The footer section of the list layout: the validation error area with its retry button.
 */
public final class ListFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final Button retryButton;


  private ListFooterBinding(@NonNull View rootView, @NonNull LinearLayout errorContainer, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id, so
    // the code after the block reports exactly that view. For example, with the container present
    // and the button absent, id is ViewIds.retryButton.
    missingId: {
      id = ViewIds.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so both fields are non-null.
      return new ListFooterBinding(rootView, errorContainer, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
