/*
 * Binds an already inflated ConstraintLayout row to its icon, divider, label and value children;
 * only bind is offered, so the caller inflates the layout itself. bind casts the root, looks up
 * each child in a fixed order and throws on the first one absent, naming its resource.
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

public final class ConstraintItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ConstraintItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull View divider,
      @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.divider = divider;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type raises ClassCastException before any
      // child is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it holding the ID of the view that was
      // not found.
      id = ViewIds.rowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.rowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ConstraintItemBinding((ConstraintLayout) rootView, container, icon, divider, label,
          value);
    }
    // For example, if label is missing the block exits with id equal to ViewIds.label, and that
    // resource name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
