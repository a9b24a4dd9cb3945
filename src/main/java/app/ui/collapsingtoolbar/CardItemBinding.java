/*
 * Binds the card item layout. bind finds five required children of the CardView root by id in a
 * fixed order and fails on the first one absent, while card is the root cast again. inflate builds
 * the view with parent only supplying layout parameters, attaches it by hand when asked, then
 * calls bind.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView value;

  @NonNull
  public final View divider;

  @NonNull
  public final View spacer;

  private CardItemBinding(@NonNull CardView root, @NonNull TextView label, @NonNull ImageView icon,
      @NonNull CardView card, @NonNull TextView value, @NonNull View divider,
      @NonNull View spacer) {
    this.root = root;
    this.label = label;
    this.icon = icon;
    this.card = card;
    this.value = value;
    this.divider = divider;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // id is updated before every lookup, so on break it names the view just found missing. For
    // example, with label and icon present but value absent, the message names
    // ToolbarIds.cardValue.
    missingId: {
      id = ToolbarIds.cardLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ToolbarIds.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // card is the root itself, not a child. The cast throws ClassCastException when the root is
      // not a CardView, but only after label and icon have been found.
      CardView card = (CardView) rootView;

      id = ToolbarIds.cardValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ToolbarIds.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ToolbarIds.cardSpacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, label, icon, card, value, divider, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false here, so the inflater only uses parent for layout parameters. A true
    // flag with a null parent then fails at addView.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
