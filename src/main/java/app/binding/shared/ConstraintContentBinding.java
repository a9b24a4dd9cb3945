/*
 * Gives typed access to a ConstraintLayout holding caption, body and footer text, a content image
 * and a button. Both inflate methods end in bind, which looks up the five children by id in a
 * fixed order and stops at the first absent one, throwing with its resource name. Otherwise bind
 * returns a binding whose container field is the root layout itself.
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

public final class ConstraintContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final Button contentButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout container;

  private ConstraintContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionText, @NonNull ImageView contentImage,
      @NonNull Button contentButton, @NonNull TextView bodyText, @NonNull TextView footerText,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentImage = contentImage;
    this.contentButton = contentButton;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the result is detached and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the addView below does the attaching, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.constraintContentLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The block always ends in a return, so reaching the code after it means a break fired and id
    // holds the failing lookup. For example, id is bodyText if captionText, contentImage and
    // contentButton were found first.
    missingId: {
      id = MenuItemIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = MenuItemIds.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = MenuItemIds.contentButton;
      Button contentButton = ViewBindings.findChildViewById(rootView, id);
      if (contentButton == null) {
        break missingId;
      }

      id = MenuItemIds.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = MenuItemIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // container needs no lookup because it is the root cast to ConstraintLayout, the same object
      // passed as rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ConstraintContentBinding((ConstraintLayout) rootView, captionText, contentImage,
          contentButton, bodyText, footerText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
