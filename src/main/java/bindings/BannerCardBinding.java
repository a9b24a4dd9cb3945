/*
 * Inflates or wraps the banner_card layout and exposes its CardView root, a CircleBanner, a
 * LinearLayout and a title TextView as final fields. inflate creates the view tree and hands its
 * root to bind. bind looks up each child by ID and builds the binding only when every one is
 * found, otherwise it throws naming the missing ID. The root CardView is held twice, as the
 * private root and as the public innerCard.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.aami.marketplace.R;

public final class BannerCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final TextView title;

  private BannerCardBinding(@NonNull CardView rootView, @NonNull CircleBanner banner,
      @NonNull LinearLayout content, @NonNull CardView innerCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.content = content;
    this.innerCard = innerCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root rather than the parent,
    // which is what bind needs; attaching happens below only when requested, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run banner, banner_content, card_title, and id keeps the last ID tried, so the
    // exception names the first one missing; e.g. with both banner and card_title absent the
    // message names banner.
    missingId: {
      id = R.id.banner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // innerCard is the root itself cast to CardView, not a child lookup, so it and getRoot()
      // return the same object; a root of another type throws ClassCastException here.
      CardView innerCard = (CardView) rootView;

      return new BannerCardBinding((CardView) rootView, banner, content, innerCard, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
