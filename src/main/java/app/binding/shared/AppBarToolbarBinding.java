/*
 * Wraps a view that is itself a Toolbar so callers can reach it both as the binding root and as
 * the toolbar field; bind is the only way to build one, and it rejects null before casting.
 */
package app.binding.shared;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class AppBarToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up holding the same object, and a root that is not a Toolbar throws
    // ClassCastException here.
    Toolbar toolbar = (Toolbar) rootView;

    return new AppBarToolbarBinding((Toolbar) rootView, toolbar);
  }
}
