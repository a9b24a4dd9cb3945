/*
 * Binds the image-text row layout. inflate builds it from LayoutIds.imageTextRow, and bind
 * collects the description, header and title views from below the root. It returns them in one
 * object together with the root, cast to ConstraintLayout. bind also works on a root inflated
 * elsewhere that carries those ids. Missing children end in a NullPointerException naming the
 * first absent id, and a root of another type fails the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.ImageTextView;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextView descriptionView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView titleView;

  private ImageTextRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextView descriptionView, @NonNull LinearLayout headerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.headerView = headerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies layout params. If attachToParent is true,
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.imageTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.descriptionView;
      ImageTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached when all three lookups found a view. The root cast throws ClassCastException
      // for any root that is not a ConstraintLayout.
      return new ImageTextRowBinding((ConstraintLayout) rootView, descriptionView, headerView,
          titleView);
    }
    // Example: descriptionView is present but headerView is absent. The break leaves id at
    // ViewIds.headerView, titleView is never checked, and the message names headerView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
