/*
 * Wraps a layout whose root is itself the one TextView, so callers get the same view as both the
 * root and the label field. inflate builds the tree and passes it to bind, which only casts and
 * looks up no children, so no missing-id error can arise.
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
 * View binding for the circle_banner_subtitle layout.
 */
public final class CircleBannerSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private CircleBannerSubtitleBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBannerSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout params without
    // adding the view; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.circle_banner_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleBannerSubtitleBinding bind(@NonNull View rootView) {
    // The root is the only view, so a root of another type fails with ClassCastException.
    return new CircleBannerSubtitleBinding((TextView) rootView, (TextView) rootView);
  }
}
