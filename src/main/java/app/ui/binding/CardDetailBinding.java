/*
 * Holds typed references to the views of a CardView-rooted detail card, including its texts, icon,
 * dividers, footer and two buttons. A caller can inflate the card layout or pass an existing root;
 * both paths end in bind. bind looks up ten child views by id in a fixed order and builds the
 * holder only if every one is present. The cardView field and getRoot return the same root object.
 * A missing child ends the lookups with a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private CardDetailBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull View divider, @NonNull View footerDivider, @NonNull ImageView footerImage,
      @NonNull TextView footerText, @NonNull ImageView iconImage, @NonNull TextView subtitleText,
      @NonNull TextView bodyText, @NonNull TextView titleText, @NonNull Button primaryButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.divider = divider;
    this.footerDivider = footerDivider;
    this.footerImage = footerImage;
    this.footerText = footerText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater take layout parameters from
    // the parent without adding the view. This also means inflate returns the card root itself,
    // not the parent.
    View root = inflater.inflate(ResourceIds2.cardDetail, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // The labelled block lets the first missing view jump straight to the error path below. All
    // ten lookups must succeed for the return to be reached.
    missingId: {
      id = ViewIds.cardDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardDetailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.cardDetailDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cardDetailBody;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The root itself fills the cardView field, so no lookup is made for it. The cast throws
      // ClassCastException if the root is not a CardView. It only runs once the title, subtitle,
      // divider and body were found.
      CardView cardView = (CardView) rootView;

      id = ViewIds.cardDetailPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.cardDetailIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.cardDetailSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.cardDetailFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.cardDetailFooterImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = ViewIds.cardDetailFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // rootView and cardView are the same object, stored in two separate fields.
      return new CardDetailBinding((CardView) rootView, cardView, divider, footerDivider,
          footerImage, footerText, iconImage, subtitleText, bodyText, titleText, primaryButton,
          secondaryButton);
    }
    // Lookups run through the title, subtitle, divider and body, then the buttons, icon and footer
    // views. For example, if the body is missing, none of the later six are checked, and the body
    // id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
