/*
 * Binds a ConstraintLayout-rooted item with a title, subtitle, detail text and icon. bind only
 * works on a root view that already exists; there is no inflate method. The container field is the
 * root itself, not a separate child. bind builds the holder only when all four lookups succeed.
 * Otherwise it throws a NullPointerException that names the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ConstraintTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView detailText;

  private ConstraintTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout container, @NonNull TextView subtitleText,
      @NonNull ImageView iconImage, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding2 bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // The first null lookup breaks out of this block to the shared error path. Falling through
    // without a break is impossible, because the block ends with a return.
    missingId: {
      id = ViewIds.constraintTextTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself becomes the container field, so no lookup is needed for it. A root that is
      // not a ConstraintLayout fails here with ClassCastException, after the title has already
      // been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.constraintTextSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.constraintTextIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.constraintTextDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as container.
      return new ConstraintTextBinding2((ConstraintLayout) rootView, titleText, container,
          subtitleText, iconImage, detailText);
    }
    // Example: if the icon is missing, id holds the icon id when the block breaks, and the detail
    // text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
