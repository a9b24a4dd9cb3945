/*
 * Inflates or binds a card layout and checks that each of its seven child views is present before
 * handing them out as non-null fields. inflate delegates to bind, and bind is the only caller of
 * the private constructor, so no partly filled instance can exist. The root must be a CardView,
 * and it is cast only after all seven lookups succeed.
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

public final class CircleBannerCardBinding3 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  private CircleBannerCardBinding3(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull CircleBanner banner, @NonNull ConstraintLayout container, @NonNull TextView title,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.banner = banner;
    this.container = container;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBannerCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters. It is then added explicitly
    // when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(ResourceIds2.circle_banner_card3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleBannerCardBinding3 bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the ID of the
    // view that was not found. The exception message therefore names that view, even if later
    // views are also missing.
    int id;
    missingId: {
      // Views are checked in this order, starting with the image, so when several are missing the
      // exception names the earliest one in this sequence.
      id = ViewIds.circleBannerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.circleBanner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.circleBannerContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.circleBannerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.circleBannerDivider;
      // The divider is typed as a plain View, so a view of any class carrying this ID satisfies
      // the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.circleBannerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.circleBannerCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new CircleBannerCardBinding3((CardView) rootView, image, banner, container, title,
          divider, subtitle, caption);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // The error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
