/*
 * Binds a card layout whose CardView root holds a top icon, a close button, a main icon, a title,
 * a description, one action button, and a disclaimer row with terms text. bind checks the root
 * type, then resolves eight children by id in field order. It returns only a fully populated
 * binding and otherwise throws with the first missing id's name. inflate creates the tree under an
 * optional parent and hands the root to bind.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

/**
 * View binding for the selsa_van layout.
 */
public final class SelsaVanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final TextView termAndConditionText;

  private SelsaVanBinding(@NonNull CardView rootView, @NonNull CardView cardContainer, @NonNull ImageView topIcon, @NonNull ImageView closeButton, @NonNull ImageView iconImage, @NonNull TextView titleTextView, @NonNull TextView descriptionTextView, @NonNull Button primaryActionButton, @NonNull LinearLayout disclaimerLayout, @NonNull TextView termAndConditionText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.topIcon = topIcon;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.titleTextView = titleTextView;
    this.descriptionTextView = descriptionTextView;
    this.primaryActionButton = primaryActionButton;
    this.disclaimerLayout = disclaimerLayout;
    this.termAndConditionText = termAndConditionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelsaVanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the card itself; attachToParent then
    // adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(LayoutIds.selsa_van, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelsaVanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // cardContainer is the root itself, so it and getRoot() are one view; the cast here, ahead
      // of the lookups, makes a non-CardView root fail with ClassCastException before any id is
      // searched.
      CardView cardContainer = (CardView) rootView;

      id = MenuItemIds.topIcon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = MenuItemIds.closeButton;
      // Unlike the info dialog's ImageButton, closeButton here only needs to be an ImageView; any
      // other type under this id throws ClassCastException.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = MenuItemIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = MenuItemIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = MenuItemIds.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = MenuItemIds.primaryActionButton;
      Button primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      // disclaimerLayout and termAndConditionText are each looked up from the root, so bind
      // succeeds whether or not the terms text sits inside the disclaimer row.
      id = MenuItemIds.disclaimerLayout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = MenuItemIds.termAndConditionText;
      TextView termAndConditionText = ViewBindings.findChildViewById(rootView, id);
      if (termAndConditionText == null) {
        break missingId;
      }

      // The second CardView cast repeats the one above and cannot fail here, since the first
      // already succeeded.
      return new SelsaVanBinding((CardView) rootView, cardContainer, topIcon, closeButton, iconImage, titleTextView, descriptionTextView, primaryActionButton, disclaimerLayout, termAndConditionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
