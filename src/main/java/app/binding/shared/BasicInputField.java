package app.binding.shared;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the input field that ScreenBinding includes.
 */
public final class BasicInputField implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BasicInputField(@NonNull FrameLayout rootView) {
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
  public static BasicInputField bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new BasicInputField((FrameLayout) rootView);
  }
}
