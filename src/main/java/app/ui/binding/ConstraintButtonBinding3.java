/*
 * Turns an already inflated error-content layout into a typed holder for its image, two text views
 * and action button. It offers no inflate, so callers must supply a root inflated elsewhere. bind
 * resolves the four children in a fixed order, stops at the first one missing and reports it by
 * resource name, and only then builds the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binds a ConstraintLayout root with an image, title, subtitle and action button.
 * card is the same object as the root.
 */
public final class ConstraintButtonBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView errorContentImageView;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final TextView errorContentSubTitleTextView;

  @NonNull
  public final TextView errorContentTitleTextView;

  private ConstraintButtonBinding3(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView errorContentImageView,
      @NonNull ConstraintLayout card,
      @NonNull TextView errorContentSubTitleTextView,
      @NonNull TextView errorContentTitleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.errorContentImageView = errorContentImageView;
    this.card = card;
    this.errorContentSubTitleTextView = errorContentSubTitleTextView;
    this.errorContentTitleTextView = errorContentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonBinding3 bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      // Lookups run image, subtitle, title, then button, which is the order failures are reported
      // in; the constructor takes the same views in a different order, and because both text views
      // share a type, swapping them there would still compile.
      id = ViewIds.error_content_image_view;
      ImageView errorContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorContentImageView == null) {
        break missingId;
      }

      id = ViewIds.error_content_sub_title_text_view;
      TextView errorContentSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorContentSubTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.error_content_title_text_view;
      TextView errorContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorContentTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.error_content_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException only for layouts that already contain all four ids.
      ConstraintLayout card = (ConstraintLayout) rootView;

      return new ConstraintButtonBinding3((ConstraintLayout) rootView, actionButton,
          errorContentImageView, card, errorContentSubTitleTextView,
          errorContentTitleTextView);
    }
    // For example, with only the button missing, id ends as ViewIds.error_content_action_button
    // and the message reports that name after three successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
