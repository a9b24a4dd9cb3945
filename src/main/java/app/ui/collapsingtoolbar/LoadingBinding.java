/*
 * Binds an existing section whose FrameLayout root holds a progress bar. There is no inflate
 * method, so the caller passes a view already in the hierarchy. bind checks the single
 * ToolbarIds.loadingView lookup and throws NullPointerException with that ID's resource name if it
 * is absent.
 */
package app.ui.collapsingtoolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ToolbarIds;

/**
 * Typed handles to the loading section of MainContentBinding: the progress indicator that shows
 * while the content loads.
 */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ProgressBar loadingView;

  private LoadingBinding(@NonNull FrameLayout root, @NonNull ProgressBar loadingView) {
    this.root = root;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id = ToolbarIds.loadingView;
    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the section root is not a FrameLayout.
    return new LoadingBinding((FrameLayout) rootView, loadingView);
  }
}
