/*
 * Binds an already-inflated LinearLayout holding a banner icon and a CircleBanner widget. There is
 * no inflate method, so callers pass a view they inflated themselves. bind checks the two children
 * in order and stops at the first one that is absent.
 */
package app.binding.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import accessibility.MenuItemIds;

public final class CircleBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final CircleBanner circleBanner;

  private CircleBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIcon,
      @NonNull CircleBanner circleBanner) {
    this.rootView = rootView;
    this.bannerIcon = bannerIcon;
    this.circleBanner = circleBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that failed:
      // with the icon present but the banner absent, the error reports the circleBanner id.
      id = MenuItemIds.bannerIcon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = MenuItemIds.circleBanner;
      CircleBanner circleBanner = ViewBindings.findChildViewById(rootView, id);
      if (circleBanner == null) {
        break missingId;
      }

      return new CircleBannerBinding((LinearLayout) rootView, bannerIcon, circleBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
