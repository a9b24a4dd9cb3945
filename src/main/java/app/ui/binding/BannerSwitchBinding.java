package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binding for banner_switch. container is the root LinearLayout itself.
 */
public final class BannerSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final SwitchCompat toggle;

  private BannerSwitchBinding(
      @NonNull LinearLayout rootView,
      @NonNull CircleBanner banner,
      @NonNull LinearLayout container,
      @NonNull ImageButton iconButton,
      @NonNull SwitchCompat toggle
  ) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.iconButton = iconButton;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Three child lookups plus a cast of the root. A missing child throws with its resource name.
   */
  @NonNull
  public static BannerSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.res.ViewIds.banner_switch_banner;
      final CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The cast comes after the banner lookup, so a missing banner is reported before a wrong
      // root type.
      final LinearLayout container = (LinearLayout) rootView;
      id = app.res.ViewIds.banner_switch_icon_button;
      final ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.banner_switch_toggle;
      final SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // rootView and container are the same object.
      return new BannerSwitchBinding(
          (LinearLayout) rootView,
          banner,
          container,
          iconButton,
          toggle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BannerSwitchBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.banner_switch;
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
