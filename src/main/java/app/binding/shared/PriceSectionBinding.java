/*
 * Binds an included FrameLayout section whose only required child is a Toolbar. bind rejects a
 * null root, finds the toolbar by id and throws with its resource name when it is absent. A
 * returned binding always carries a non-null toolbar.
 */
package app.binding.shared;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the price section that DetailScrollBinding includes.
 */
public final class PriceSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Toolbar that CalnoVoActivity makes its action bar.
   */
  @NonNull
  public final Toolbar toolbar;

  private PriceSectionBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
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
  public static PriceSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id = app.res.ViewIds.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root type is checked only after the toolbar is found, so a missing toolbar is reported
    // even on a root of the wrong type.
    return new PriceSectionBinding((FrameLayout) rootView, toolbar);
  }
}
