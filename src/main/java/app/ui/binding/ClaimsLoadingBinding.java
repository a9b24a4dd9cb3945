/*
 * Binds a claims loading root to its progress view and retry button, and stores the root as a
 * FrameLayout. bind looks up the loading view and then the retry button. A miss on either breaks
 * out to one shared throw whose message names the id that failed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Included loading block of the claims list: the progress view and the retry button shown with it.
 */
public final class ClaimsLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final Button retryButton;

  private ClaimsLoadingBinding(@NonNull FrameLayout rootView, @NonNull View loadingView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimsLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the code after the block can name the failed one
    // without tracking which step broke.
    missingId: {
      id = app.res.ViewIds.claims_loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = app.res.ViewIds.claims_retry_button;
      // Reached only when loadingView was found; if both views are absent, the message names
      // claims_loading_view.
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      // The cast comes last, so a root of the wrong type fails with ClassCastException only after
      // both children were found.
      return new ClaimsLoadingBinding((FrameLayout) rootView, loadingView, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
