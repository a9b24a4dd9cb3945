/*
 * Wraps an already inflated ConstraintLayout holding an icon, a title, a subtitle and a button.
 * Unlike its neighbours it offers no inflate, so callers must pass a view to bind themselves. bind
 * checks icon, title, button and subtitle by id in that order and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Same object as the root, obtained by cast.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button button;

  /**
   * Parameters run icon, layout, title, button, subtitle, which is not the field declaration
   * order; keep the call in bind aligned when adding a view.
   */
  private ImageTextButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView title, @NonNull Button button,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
    this.button = button;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      id = ViewIds.imageTextButtonIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the icon
      // has already been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.imageTextButtonTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.imageTextButtonAction;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.imageTextButtonSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageTextButtonBinding((ConstraintLayout) rootView, icon, layout, title, button,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
