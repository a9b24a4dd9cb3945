/*
 * Binds a layout with a ConstraintLayout root to typed fields for a close button, an ImageSpinner,
 * an image, a title, a subtitle and an action button. inflate expands the resource and calls bind;
 * bind looks up each required child in a fixed order and builds the holder only when every one is
 * found, otherwise it throws a NullPointerException naming the first absent ID. The root is
 * exposed both through getRoot and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.ImageSpinner;

public final class SpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Same object as the root view; bind takes it by casting rootView rather than by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Looked up through the action_button ID, the same ID TelematicsErrorBinding uses for its retry
   * button in its own layout.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageSpinner spinner;

  private SpinnerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout container,
      @NonNull Button button, @NonNull ImageView image, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ImageSpinner spinner) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.button = button;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no parent layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.spinner_layout, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLayoutBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out to the error below.
    int id;
    // id holds the last ID tried, so on a break it names the failure; e.g. if close_button is
    // found but spinner is not, the message names spinner and the image, texts and button are
    // never looked up.
    missingId: {
      id = ViewIds.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.spinner;
      ImageSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.spinner_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.spinner_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.spinner_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after five lookups
      // have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.action_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // title and subtitle share a type, so passing them in the wrong order would still compile.
      return new SpinnerLayoutBinding((ConstraintLayout) rootView, closeButton, container, button,
          image, title, subtitle, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
