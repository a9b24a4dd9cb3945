/*
 * Gives typed access to a card layout whose root is a CardView holding two ImageViews and a nested
 * CardView. inflate builds the tree from its layout resource and hands it to bind. bind looks up
 * the three children in order and stops at the first missing one with a NullPointerException
 * naming it. The root CardView is returned both by getRoot and as the card field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final CardView card;

  private CardImageBinding(@NonNull CardView rootView, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage, @NonNull CardView innerCard, @NonNull CardView card) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.innerCard = innerCard;
    this.card = card;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // parent, while parent, if given, still supplies layout params. Attachment is done by hand
    // below.
    View root = inflater.inflate(ResourceIds2.cardImage, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cardImagePrimary;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = ViewIds.cardImageSecondary;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = ViewIds.cardImageInnerCard;
      CardView innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      // This cast runs only after all three children are found, so a wrongly typed root is
      // reported only when nothing is missing.
      CardView card = (CardView) rootView;

      return new CardImageBinding((CardView) rootView, primaryImage, secondaryImage, innerCard,
          card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
