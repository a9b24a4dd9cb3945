/*
 * Gives typed access to the views of a layout whose root is a LinearLayout holding a circle banner
 * and a toggle switch. inflate builds the view tree and hands its root to bind, which finds each
 * child by ID or throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class BannerSwitchBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private BannerSwitchBinding2(@NonNull LinearLayout rootView, @NonNull CircleBanner banner,
      @NonNull LinearLayout contentLayout, @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerSwitchBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root rather than parent, which
    // is the view bind needs; parent, if given, still supplies layout params. When attachToParent
    // is true, parent must not be null or addView throws.
    View root = inflater.inflate(ResourceIds2.bannerSwitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerSwitchBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found, and
    // the first missing view ends the search.
    missingId: {
      id = ViewIds.bannerCircleBanner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // contentLayout is the root itself, so both fields hold one object; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.bannerToggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      return new BannerSwitchBinding2((LinearLayout) rootView, banner, contentLayout, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
