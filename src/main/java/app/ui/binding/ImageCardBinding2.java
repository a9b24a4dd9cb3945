/*
 * Binds a card layout whose root is a ConstraintLayout. Only the three-argument inflate exists
 * here, so callers always state a parent and whether to attach. bind casts the root first, then
 * resolves five views and one included sub-layout, which it wraps with ActionBarBinding.bind. It
 * throws naming the first ID not found. The container field and getRoot return the same object.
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

public final class ImageCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, cast at the start of bind; this field is public while rootView is
   * reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconImage;

  /**
   * Binding for the sub-layout found under the cardContent ID; the raw view is not stored.
   */
  @NonNull
  public final ActionBarBinding cardBinding;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ImageCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView iconImage, @NonNull ActionBarBinding cardBinding,
      @NonNull Button actionButton, @NonNull ImageView badgeImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.cardBinding = cardBinding;
    this.actionButton = actionButton;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since false keeps the inflater from attaching;
    // with attachToParent true, addView is called on the parent, so it must not be null.
    View root = inflater.inflate(ResourceIds2.imageCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.cardIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.cardContent;
      View cardBinding = ViewBindings.findChildViewById(rootView, id);
      if (cardBinding == null) {
        break missingId;
      }
      ActionBarBinding binding_cardBinding = ActionBarBinding.bind(cardBinding);

      // Uses the same primaryButton ID as the button in FormLayoutBinding; each binding resolves
      // it within its own view tree.
      id = ViewIds.primaryButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast again for the root field, yielding the same object already held as
      // container.
      return new ImageCardBinding2((ConstraintLayout) rootView, container, iconImage,
          binding_cardBinding, actionButton, badgeImage, titleText, subtitleText);
    }
    // Reached only by break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
