/*
 * Binds the item card layout to typed references for its two icons, its action button and its two
 * text views. inflate builds the tree from ResourceIds2.item_card_3 and calls bind, which resolves
 * each child by id and fails with a NullPointerException naming the first id it cannot find. The
 * private constructor only stores what bind found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ItemCardBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull Button actionButton, @NonNull ImageView trailingIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.actionButton = actionButton;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the next step does the attaching, so the returned
    // view is always the card root.
    View root = inflater.inflate(ResourceIds2.item_card_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding3 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.item_card_leading_icon;
      // The lookup's result type comes from the variable, so a view with this id that is not an
      // ImageView fails with ClassCastException rather than the missing-view exception.
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.item_card_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.item_card_trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.item_card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.item_card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a ConstraintLayout.
      return new ItemCardBinding3((ConstraintLayout) rootView, leadingIcon, actionButton,
          trailingIcon, titleText, subtitleText);
    }
    // id still holds the id that failed, e.g. item_card_title_text when only the title is absent,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
