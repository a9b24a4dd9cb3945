/*
 * Wraps an inflated banner card and holds typed references to the six child views it needs.
 * inflate builds the view tree from the banner_card layout and hands it to bind. bind looks up
 * each child by ID, casts the root and builds the holder; callers then read the public fields or
 * getRoot. The first child that bind cannot find ends it with a NullPointerException naming that
 * view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class BannerCardBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView titleText;

  private BannerCardBinding2(@NonNull CardView rootView, @NonNull CircleBanner banner,
                             @NonNull View divider, @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout,
                             @NonNull ConstraintLayout footerLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.banner = banner;
    this.divider = divider;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout params;
    // attaching, when asked, happens through addView afterward. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(ResourceIds2.banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCardBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes its ID into id before searching, so after a break id still holds the ID of
    // the view that was not found, and the code after the block reports exactly that one.
    missingId: {
      id = ViewIds.bannerCardBanner;
      CircleBanner circleBanner = ViewBindings.findChildViewById(rootView, id);
      if (circleBanner == null) {
        break missingId;
      }

      id = ViewIds.bannerCardImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.bannerCardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bannerCardContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.bannerCardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.bannerCardFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root throws
      // ClassCastException here, and only after all six lookups have passed.
      return new BannerCardBinding2((CardView) rootView, circleBanner, divider, imageView,
          contentLayout, footerLayout, titleText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
