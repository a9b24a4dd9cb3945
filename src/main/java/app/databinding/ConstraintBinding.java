/*
 * Binds a ConstraintLayout view tree to typed fields: an image, a SpannableTextView, a label, a
 * button and a nested AppBarToolbarBinding for the content child. There is no inflate method, so
 * callers pass an already inflated root to bind. bind looks the children up in a fixed order and
 * stops at the first absent one, throwing a NullPointerException with that view's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

import app.binding.shared.AppBarToolbarBinding;
import app.ids.ViewIds;

public final class ConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SpannableTextView text;

  @NonNull
  public final TextView label;

  @NonNull
  public final Button button;

  @NonNull
  public final AppBarToolbarBinding content;

  private ConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView image, @NonNull SpannableTextView text, @NonNull TextView label,
      @NonNull Button button, @NonNull AppBarToolbarBinding content) {
    this.root = rootView;
    this.container = container;
    this.image = image;
    this.text = text;
    this.label = label;
    this.button = button;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container field. The cast runs before any lookup, so a root that
      // is not a ConstraintLayout fails with ClassCastException even if children are also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = ViewIds.image;
      // findChildViewById is generic, so this assignment casts its result. A view with this ID but
      // of another type throws ClassCastException here instead of the NullPointerException below.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.text;
      SpannableTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is built from the content view found above; any exception it throws
      // propagates out of this bind unchanged.
      AppBarToolbarBinding contentBinding = AppBarToolbarBinding.bind(content);

      return new ConstraintBinding((ConstraintLayout) rootView, container, image, text, label,
          button, contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
