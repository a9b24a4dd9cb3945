/*
 * Wraps an already inflated LinearLayout that contains a CircleBanner and a logo ImageView, giving
 * typed access to both. Only bind is offered, so the caller supplies the inflated root. bind looks
 * up the banner and then the logo by ID and throws if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import app.res.ViewIds;

public final class BannerImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBanner homeSummaryBanner;

  /**
   * Same object as the root returned by getRoot; bind fills both from the one cast.
   */
  @NonNull
  public final LinearLayout homeSummaryBannerLayout;

  @NonNull
  public final ImageView homeSummaryLogo;

  private BannerImageBinding(@NonNull LinearLayout rootView, @NonNull CircleBanner homeSummaryBanner,
      @NonNull LinearLayout homeSummaryBannerLayout, @NonNull ImageView homeSummaryLogo) {
    this.rootView = rootView;
    this.homeSummaryBanner = homeSummaryBanner;
    this.homeSummaryBannerLayout = homeSummaryBannerLayout;
    this.homeSummaryLogo = homeSummaryLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.homeSummaryBanner;

      CircleBanner homeSummaryBanner = ViewBindings.findChildViewById(rootView, id);

      if (homeSummaryBanner == null) {
        break missingId;
      }

      // The cast happens after the banner lookup, so a missing banner is reported before a wrong
      // root type could cause a ClassCastException.
      LinearLayout homeSummaryBannerLayout = (LinearLayout) rootView;

      id = ViewIds.homeSummaryLogo;

      ImageView homeSummaryLogo = ViewBindings.findChildViewById(rootView, id);

      if (homeSummaryLogo == null) {
        break missingId;
      }

      return new BannerImageBinding((LinearLayout) rootView, homeSummaryBanner, homeSummaryBannerLayout, homeSummaryLogo);
    }

    // id names whichever of the two lookups failed first. If the banner is missing, the logo is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
