package app.binding.shared;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the loading footer that many screens include. Callers name its loading view in a dozen ways (loadingView, progressBar, spinner, container, ...), so only the included root is bound here.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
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
  public static FooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FooterBinding((FrameLayout) rootView);
  }
}
