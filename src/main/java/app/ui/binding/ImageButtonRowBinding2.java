/*
 * Binds a LinearLayout-rooted row to an image, an action button and a message text, and exposes
 * the root again as container. bind casts the root first, then resolves the three children in that
 * order. It throws NullPointerException naming the first one that is missing.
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

public final class ImageButtonRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  private ImageButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView image, @NonNull Button actionButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonRowBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrongly typed root fails with ClassCastException
      // ahead of the missing-view checks.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.imageButtonRowImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageButtonRowAction;
      // This lookup is reached only when the image was found. Had the image been missing, id would
      // still hold imageButtonRowImage and the message would name it.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.imageButtonRowMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootView and container are the same object, passed twice.
      return new ImageButtonRowBinding2((LinearLayout) rootView, container, image, actionButton,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
