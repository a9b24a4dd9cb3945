/*
 * Holds typed references to the product_card layout, a CardView root whose image, text and rating
 * children are all required. inflate creates the hierarchy and bind fills the holder by looking up
 * every child by ID in a fixed order. The first child that is absent ends the search and is
 * reported by resource name in a NullPointerException. All the views are resolved once here, so
 * callers read the public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as rootView; bind passes the cast root as both.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView details;

  @NonNull
  public final TextView footer;

  /**
   * Parameter order differs from field order, with card sixth, after image. The constructor call
   * in bind must follow this list exactly: several parameters share the ImageView and TextView
   * types, so a swap would still compile.
   */
  private ProductCardBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull TextView title, @NonNull ImageView image,
      @NonNull CardView card, @NonNull TextView subtitle, @NonNull ImageView badge,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView price,
      @NonNull ImageView details, @NonNull TextView footer) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.divider = divider;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
    this.badge = badge;
    this.ratingBar = ratingBar;
    this.price = price;
    this.details = details;
    this.footer = footer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the card itself. The parent, if any, lends only
    // layout params, and addView attaches the root afterwards.
    View root = inflater.inflate(ResourceIds2.product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null the break leaves the failing
    // ID in id for the message below.
    missingId: {
      id = ViewIds.productIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.productDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.productTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes after the image lookup. A missing icon, divider, title or image is reported
      // before a wrong root type, but a missing subtitle or later view only after the cast has
      // succeeded.
      CardView card = (CardView) rootView;

      id = ViewIds.productSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.details;
      ImageView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ViewIds.productFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ProductCardBinding(card, icon, divider, title, image, card, subtitle, badge,
          ratingBar, price, details, footer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; a missing price, for
    // example, yields the name for ViewIds.price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
