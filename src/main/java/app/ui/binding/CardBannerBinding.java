/*
 * Wraps an inflated card layout in typed references to its views, so callers need no per-view
 * lookups. Callers pass an already inflated view to bind. bind looks up each required child by id
 * in a fixed order and casts the root to CardView. It then either builds the immutable binding or
 * throws, naming the first id it could not find. The root is held privately and returned by
 * getRoot, while the child views are public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class CardBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CircleBanner bannerView;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView subtitleText;

  private CardBannerBinding(@NonNull CardView rootView2, @NonNull LinearLayout headerLayout,
                            @NonNull CircleBanner bannerView, @NonNull CardView cardView,
                            @NonNull Button primaryButton, @NonNull View dividerView,
                            @NonNull TextView titleText, @NonNull Button secondaryButton,
                            @NonNull TextView subtitleText) {
    this.rootView = rootView2;
    this.headerLayout = headerLayout;
    this.bannerView = bannerView;
    this.cardView = cardView;
    this.primaryButton = primaryButton;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and a null from any of them jumps past the return, so only the
   * first missing id is reported; for example, with the divider and subtitle both absent, the
   * message names only the divider.
   */
  @NonNull
  public static CardBannerBinding bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.card_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView2, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.card_banner_view;
      CircleBanner bannerView = ViewBindings.findChildViewById(rootView2, id);
      if (bannerView == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a CardView throws ClassCastException here, and
      // this is reached only after the header and banner were found.
      CardView cardView = (CardView) rootView2;

      id = ViewIds.card_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView2, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.card_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView2, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView2, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.card_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView2, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView2, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardBannerBinding((CardView) rootView2, headerLayout, bannerView, cardView,
          primaryButton, dividerView, titleText, secondaryButton, subtitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows a
    // readable id.
    String missingId = rootView2.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
