/*
 * Wraps an inflated banner layout whose root is a LinearLayout, keeping typed references to that
 * root and to the CircleBanner found under it. inflate builds the view tree from the layout
 * resource and hands its root to bind, which looks up the one required child and throws if it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircleBanner banner;

  private BannerBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull CircleBanner banner
  ) {
    this.rootView = rootView;
    this.container = container;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the shared error path below, with id
    // still naming the view that was not found.
    missingId: {
      // container and the private root are the same object; a root that is not a LinearLayout
      // throws ClassCastException here, before the banner lookup.
      final LinearLayout container = (LinearLayout) rootView;
      id = app.res.ViewIds.banner_circle_banner;
      final CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new BannerBinding(
          (LinearLayout) rootView,
          container,
          banner);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BannerBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.banner;
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // still returning the layout's own root; attachToParent true then needs a non-null parent for
    // addView.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
