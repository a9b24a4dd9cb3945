/*
 * Binds a ConstraintLayout root holding an image and a LinearLayout of details, with a
 * SpannableTextView title and a TextView subtitle. Only bind is offered, and
 * LinearContainerBinding calls it on its header view. Lookups run image, details, title, subtitle,
 * and the first absent one ends bind with a NullPointerException naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

import app.ids.ViewIds;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final SpannableTextView title;

  @NonNull
  public final TextView subtitle;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull LinearLayout details,
      @NonNull SpannableTextView title, @NonNull TextView subtitle) {
    this.root = rootView;
    this.image = image;
    this.container = container;
    this.details = details;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Unlike ConstraintBinding, the root is cast only after the image lookup, so a missing image
      // is reported before a wrong root type. container and root end up as the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ViewIds.title;
      SpannableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageTextBinding((ConstraintLayout) rootView, image, container, details, title,
          subtitle);
    }
    // Example: if title is absent, id was last set to ViewIds.title, so the message is the prefix
    // plus that ID's resource name, read from the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
