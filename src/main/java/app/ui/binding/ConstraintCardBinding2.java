/*
 * Inflates the constraint_card2 layout and gathers typed references to its child views into one
 * immutable holder. inflate builds the view tree and always finishes through bind, which looks up
 * each required child by ID in a fixed order and throws on the first one that is absent. The
 * included section found under item_include is handed to ActionBarBinding.bind, so its own
 * children are reached through itemBinding. contentLayout is not a separate child: bind fills it
 * with the root itself.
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

/**
 * Instances come only from bind, so every public field refers to a view that was present when
 * binding ran.
 */
public final class ConstraintCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ActionBarBinding itemBinding;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button buyButton;

  /**
   * Private, so the lookups and null checks in bind are the only way to build an instance.
   */
  private ConstraintCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull ActionBarBinding itemBinding, @NonNull Button actionButton,
      @NonNull ImageView thumbnailImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull ConstraintLayout contentLayout, @NonNull Button buyButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemBinding = itemBinding;
    this.actionButton = actionButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.contentLayout = contentLayout;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view, so bind runs on a detached tree and attaching is done separately.
    View root = inflater.inflate(ResourceIds2.constraint_card2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding2 bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Every failed lookup breaks out of this block to the throw after it, and the return at its
    // end is the only normal exit. Only the first absent ID in lookup order is reported, and the
    // IDs after it are never checked.
    missingId: {
      id = ViewIds.close_button;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.item_include;
      View itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }
      // The whole include counts as one required entry here; what sits inside it is bound by
      // ActionBarBinding.bind.
      ActionBarBinding itemBinding = ActionBarBinding.bind(itemView);

      id = ViewIds.card_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.hero_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // If the first seven lookups succeed but the root is not a ConstraintLayout, this cast
      // throws ClassCastException before buy_button is checked.
      ConstraintLayout constraint_frame = (ConstraintLayout) rootView;

      id = ViewIds.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      return new ConstraintCardBinding2((ConstraintLayout) rootView, iconImage, itemBinding, actionButton, thumbnailImage, titleText, subtitleText, priceText, constraint_frame, buyButton);
    }
    // Example: if price_text is absent, id still holds ViewIds.price_text. getResourceName turns
    // it into the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
