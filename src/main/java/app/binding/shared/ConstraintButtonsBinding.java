/*
 * Gives typed access to a ConstraintLayout with an icon, a content image, heading and description
 * text, and two buttons. The one-argument inflate delegates with no parent and no attachment, and
 * the three-argument inflate builds the tree from the layout resource. Both end in bind, which
 * resolves the six children in a fixed order and either returns a binding holding all of them or
 * throws.
 */
package app.binding.shared;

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

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class ConstraintButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button endButton;

  private ConstraintButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull ImageView contentImage,
      @NonNull TextView headingText, @NonNull TextView descriptionText,
      @NonNull Button startButton, @NonNull Button endButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentImage = contentImage;
    this.headingText = headingText;
    this.descriptionText = descriptionText;
    this.startButton = startButton;
    this.endButton = endButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the resource are not turned into
    // layout params, and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so attachment happens only once, below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.constraintButtonsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first records its id. If startButton is missing after the first four are found,
    // the break leaves id at MenuItemIds.startButton and the message carries that name; lookups
    // after the failing one never run.
    missingId: {
      id = MenuItemIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = MenuItemIds.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = MenuItemIds.headingText;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = MenuItemIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = MenuItemIds.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = MenuItemIds.endButton;
      Button endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      return new ConstraintButtonsBinding((ConstraintLayout) rootView, iconView, contentImage,
          headingText, descriptionText, startButton, endButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
