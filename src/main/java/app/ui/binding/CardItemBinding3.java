/*
 * Binds a card layout whose root is a CardView holding an icon, a thumbnail, title, subtitle and
 * badge texts, and a RelativeLayout content area. inflate inflates the card resource and passes
 * its root to bind, which finds each child by id and builds the holder, or throws naming the first
 * id that is missing. Only the three-argument inflate exists, so callers always supply a parent
 * argument, which may be null, and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  public final TextView badgeText;

  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView titleText;

  private CardItemBinding3(@NonNull CardView rootView, @NonNull TextView badgeText,
      @NonNull CardView cardView, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull ImageView thumbImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The lookup order is icon, title, subtitle, badge, content, thumbnail. The exception names only
   * the first one missing, so a card lacking both the badge and the thumbnail reports the badge
   * id.
   */
  @NonNull
  public static CardItemBinding3 bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cardItemIcon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.cardItemTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardItemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast runs only after three lookups succeed, so an earlier miss reports the missing id
      // even when the root is not a CardView.
      CardView cardView = (CardView) view;

      id = ViewIds.cardItemBadge;
      TextView badgeText = ViewBindings.findChildViewById(view, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.cardItemContent;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.cardItemThumb;
      ImageView thumbImage = ViewBindings.findChildViewById(view, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new CardItemBinding3(cardView, badgeText, cardView, contentLayout, iconImage,
          subtitleText, thumbImage, titleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the root take layout params from the parent,
    // while the returned view stays the card root that bind expects.
    View root = inflater.inflate(ResourceIds2.cardItem3, parent, false);
    // A true attachToParent with a null parent is not allowed, because addView is called on the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return CardItemBinding3.bind(root);
  }
}
