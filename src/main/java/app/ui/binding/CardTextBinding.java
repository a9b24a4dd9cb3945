/*
 * Gives typed access to the title, subtitle and value texts of a CardView-rooted card. inflate
 * loads the card layout and hands the new root to bind; bind can also be called on an existing
 * root. bind checks each child in turn and builds the holder only when all three are found.
 * Otherwise it throws a NullPointerException naming the first missing child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CardTextBinding(@NonNull CardView rootView, @NonNull TextView valueText,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.valueText = valueText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters, but the view is not attached here, so inflate gets
    // the card root back.
    View root = inflater.inflate(ResourceIds2.cardText, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // A break from this block means a lookup failed. A successful pass returns from inside the
    // block and never reaches the throw.
    missingId: {
      id = ViewIds.cardTextTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardTextSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.cardTextValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new CardTextBinding((CardView) rootView, valueText, titleText, subtitleText);
    }
    // Example: with the title and subtitle present and the value missing, id holds the value id
    // when the block breaks, so the message names the value's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
