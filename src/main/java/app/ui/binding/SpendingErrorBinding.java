/*
 * Collects the three views an error layout must contain, each found once by bind beneath a
 * LinearLayout root. bind checks them in a fixed order, and the first one that is absent ends the
 * search with an exception naming it. Otherwise the private constructor stores all three in final
 * fields that callers use directly.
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
 * The spending screen's error state: its message container, retry and summary buttons.
 */
public final class SpendingErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button summaryButton;

  @NonNull
  public final LinearLayout errorContainer;

  private SpendingErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton, @NonNull Button summaryButton, @NonNull LinearLayout errorContainer) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.summaryButton = summaryButton;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first view the layout lacks fails the bind, named by its id. */
  @NonNull
  public static SpendingErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so at the throw it holds the one that failed. For
      // example, with retryButton present and summaryButton missing, the message names
      // summaryButton and errorContainer is never searched.
      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.summaryButton;
      Button summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = ViewIds.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      return new SpendingErrorBinding((LinearLayout) rootView, retryButton, summaryButton, errorContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
