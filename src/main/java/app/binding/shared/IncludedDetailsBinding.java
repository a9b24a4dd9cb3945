package app.binding.shared;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the details section that WallpaperTabLayoutBinding includes.
 */
public final class IncludedDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncludedDetailsBinding(@NonNull FrameLayout rootView) {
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
  public static IncludedDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedDetailsBinding((FrameLayout) rootView);
  }
}
