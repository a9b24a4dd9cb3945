/*
 * Holds typed references to a card layout whose root is a CardView: an image in a frame container,
 * an info row, a ConstraintLayout, a divider and six text views. inflate builds the layout from
 * its resource and hands the root to bind. bind looks up each child by id and builds the holder
 * only when every one is found, otherwise it throws naming the first missing id. The fields are
 * set once in the private constructor and never change, so callers read them directly after either
 * factory returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView valueText;

  private CardItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout content, @NonNull FrameLayout imageContainer,
      @NonNull LinearLayout infoRow, @NonNull ImageView image, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView detailText, @NonNull TextView statusText,
      @NonNull TextView labelText, @NonNull TextView noteText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.content = content;
    this.imageContainer = imageContainer;
    this.infoRow = infoRow;
    this.image = image;
    this.divider = divider;
    this.titleText = titleText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach off lets the inflater build layout params for that parent
    // while still returning the layout's own root rather than the parent, so bind always receives
    // the card itself; attaching is done by hand below only when asked.
    View root = inflater.inflate(ResourceIds2.card_item_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // Every lookup sets id first, so when the block is left by break, id still holds the view just
    // searched for; the lookup order fixes which id is reported when several are absent.
    missingId: {
      id = ViewIds.cardTitleText;
      // findChildViewById searches below the root and returns null when nothing matches; its
      // result type comes from the assignment, so a view of another class throws
      // ClassCastException rather than giving null.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardImageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardInfoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = ViewIds.cardContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.cardLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.cardValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.cardDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.cardNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cardStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is the card itself and is taken by cast, not looked up; a root that isn't a
      // CardView throws ClassCastException here, after all eleven child checks passed.
      CardView cardView = (CardView) rootView;

      // rootView and cardView are the same object, so getRoot() and cardView return one view.
      return new CardItemBinding((CardView) rootView, cardView, content, imageContainer, infoRow,
          image, divider, titleText, detailText, statusText, labelText, noteText, valueText);
    }
    // Reached only through a break; getResourceName renders the recorded id as package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
