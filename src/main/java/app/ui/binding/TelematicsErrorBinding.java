/*
 * Binds an error layout with a ConstraintLayout root to typed fields for an icon, an ErrorLayout,
 * a retry button, an image, a title and a message. inflate expands the resource and calls bind,
 * which looks up each required child in turn, throws a NullPointerException naming the first
 * absent ID, and otherwise builds the holder. The root is exposed both through getRoot and as
 * container.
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
import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

public final class TelematicsErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; bind takes it by casting rootView rather than by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ErrorLayout errorLayout;

  /**
   * Looked up through the shared action_button ID, not an ID of its own.
   */
  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  private TelematicsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull ErrorLayout errorLayout, @NonNull Button retryButton, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.errorLayout = errorLayout;
    this.retryButton = retryButton;
    this.image = image;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelematicsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach set to false still gives the root its layout params;
    // attachment, if asked for, is done next.
    View root = inflater.inflate(ResourceIds2.telematics_error, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelematicsErrorBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out to the error below.
    int id;
    // id holds the last ID tried, so on a break it names the failure; e.g. if error_icon and
    // error_layout are found but action_button is not, the message names action_button and the
    // image and texts go unchecked.
    missingId: {
      id = ViewIds.error_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.error_layout;
      ErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the icon and
      // error layout are found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.action_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.error_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.error_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.error_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // icon and image, and title and message, share types, so an exchanged pair here would still
      // compile.
      return new TelematicsErrorBinding((ConstraintLayout) rootView, container, icon, errorLayout,
          retryButton, image, title, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
