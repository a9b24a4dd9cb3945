/*
 * Holds typed references to a dialog's close button, icon, title, message and two action buttons
 * so callers can set text and attach listeners. inflate creates the tree under an optional parent
 * and passes its root to bind. bind walks the six ids in field order, stops at the first that
 * finds no view, and builds the binding only after all have resolved.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

/**
 * Binds the six children of the info dialog's LinearLayout root (layout info_dialog). bind either
 * fills every field or throws.
 */
public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final Button secondaryActionButton;

  private InfoDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull Button primaryActionButton, @NonNull Button secondaryActionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.info_dialog, parent, false);
    // Attaching after inflation keeps the inflate result equal to the new root, which bind
    // requires; the flag assumes a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup first stores its id, so the code after the block knows which view was missing;
      // for example, if closeButton and iconImage resolve but titleText does not, the message
      // names titleText's id.
      id = MenuItemIds.closeButton;
      // closeButton is an ImageButton while the action buttons are Button; a view with the right
      // id but a type the assignment cannot take throws ClassCastException.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = MenuItemIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = MenuItemIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MenuItemIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = MenuItemIds.primaryActionButton;
      Button primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = MenuItemIds.secondaryActionButton;
      Button secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      return new InfoDialogBinding((LinearLayout) rootView, closeButton, iconImage, titleText,
          messageText, primaryActionButton, secondaryActionButton);
    }
    // getResourceName throws Resources.NotFoundException, in place of the NullPointerException
    // below, if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
