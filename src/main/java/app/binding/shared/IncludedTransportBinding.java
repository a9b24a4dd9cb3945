/*
 * Binds an included FrameLayout section whose one required child is a ProgressBar. bind rejects a
 * null root, looks the bar up by id and throws with its resource name if it is absent. A returned
 * binding therefore always holds a non-null progressBar.
 */
package app.binding.shared;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binding for the transport section that TelematicsScreenBinding includes: the trip list's
 * loading indicator.
 */
public final class IncludedTransportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private IncludedTransportBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException.
   */
  @NonNull
  public static IncludedTransportBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The id lookup runs before the FrameLayout cast, so a root missing the bar reports the
    // missing id even if its type is also wrong.
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, ViewIds.telematicsProgressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(ViewIds.telematicsProgressBar)));
    }
    return new IncludedTransportBinding((FrameLayout) rootView, progressBar);
  }
}
