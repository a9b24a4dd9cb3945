/*
 * Binds the circle_banner_item layout. Its single TextView serves both as the root and as the
 * label, and inflate hands the new view straight to bind.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import accessibility.LayoutIds;

/**
 * View binding for the circle_banner_item layout.
 */
public final class CircleBannerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  /**
   * Both arguments receive the same instance from bind.
   */
  private CircleBannerItemBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item's TextView rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(LayoutIds.circle_banner_item, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleBannerItemBinding bind(@NonNull View rootView) {
    // The root is the only view, so a root of another type fails with ClassCastException.
    return new CircleBannerItemBinding((TextView) rootView, (TextView) rootView);
  }
}
