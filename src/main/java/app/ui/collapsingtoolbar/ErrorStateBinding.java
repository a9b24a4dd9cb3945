package app.ui.collapsingtoolbar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ToolbarIds;

/**
 * Typed handles to the generic error section of MainContentBinding: a retry button and a button
 * that opens the brands page. The section itself is the container that the screen shows or hides.
 */
public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button ourBrandsButton;

  private ErrorStateBinding(@NonNull LinearLayout container, @NonNull Button retryButton,
      @NonNull Button ourBrandsButton) {
    this.container = container;
    this.retryButton = retryButton;
    this.ourBrandsButton = ourBrandsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    int id = ToolbarIds.retryButton;
    Button retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton != null) {
      id = ToolbarIds.ourBrandsButton;
      Button ourBrandsButton = ViewBindings.findChildViewById(rootView, id);
      if (ourBrandsButton != null) {
        return new ErrorStateBinding((LinearLayout) rootView, retryButton, ourBrandsButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
