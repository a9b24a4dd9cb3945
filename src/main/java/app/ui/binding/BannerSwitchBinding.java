/*
 * Holds typed references to a banner_switch layout: a CircleBanner, an ImageButton and a
 * SwitchCompat found under a LinearLayout root. bind checks the three children in a fixed order
 * and throws a NullPointerException naming the first one missing; inflate creates the view tree
 * and routes its root through bind.
 */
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
 * Binding for banner_switch. contentLayout is the root LinearLayout itself.
 */
public final class BannerSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private BannerSwitchBinding(
      @NonNull LinearLayout rootView,
      @NonNull CircleBanner banner,
      @NonNull LinearLayout contentLayout,
      @NonNull ImageButton menuButton,
      @NonNull SwitchCompat toggleSwitch
  ) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on break it holds the id of the first missing view
    // in the order banner, menu button, toggle.
    missingId: {
      id = app.res.ViewIds.banner_switch_banner;
      final CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // This cast runs only after the banner is found, so a missing banner is reported before a
      // root of the wrong type would throw ClassCastException.
      final LinearLayout contentLayout = (LinearLayout) rootView;
      id = app.res.ViewIds.banner_switch_icon_button;
      final ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.banner_switch_toggle;
      // The generic return type makes the declared SwitchCompat the cast target; a view with this
      // id of another class throws ClassCastException here instead of reaching the missing-id
      // message.
      final SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // rootView and contentLayout are the same object.
      return new BannerSwitchBinding(
          (LinearLayout) rootView,
          banner,
          contentLayout,
          menuButton,
          toggleSwitch);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view as the layout defines it.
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
    // attachToRoot is false so inflate returns the inflated root rather than parent, while parent
    // still shapes its layout params; attaching is done by hand below, and needs a non-null parent
    // when attachToParent is true.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
