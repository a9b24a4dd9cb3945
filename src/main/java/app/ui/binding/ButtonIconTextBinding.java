/*
 * Wraps a LinearLayout-rooted row and gives typed access to its button, icon, title and subtitle
 * views. It has no inflate method, so callers must pass a root view they already have to bind.
 * bind looks up each child by id and builds the holder only once all four are found; the fields
 * never change after that. If a child is missing, the lookups stop and bind throws a
 * NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ButtonIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ButtonIconTextBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonIconTextBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // The labelled block lets any missing view jump straight to the error path below it. The block
    // can only end by returning, so control reaches the throw only through a break.
    missingId: {
      id = ViewIds.buttonIconTextButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.buttonIconTextIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.buttonIconTextTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.buttonIconTextSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type fails here with a
      // ClassCastException, even though every child was found.
      return new ButtonIconTextBinding((LinearLayout) rootView, button, icon, titleText, subtitleText);
    }
    // Example: if the button and icon are found but the title is not, id still holds the title id,
    // so the message names the title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
