/*
 * Inflates the scroll_view layout, whose root is a ScrollView, and binds a button, an image and
 * two text views under it. No field repeats the root, and the cast to ScrollView happens only in
 * the final constructor call, after all four lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ScrollViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so every instance has passed the four checks in bind.
   */
  private ScrollViewBinding(@NonNull ScrollView rootView, @NonNull Button submitButton,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the view detached until the addView below. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // The first null lookup breaks to the throw. id has already been set to the ID being searched
    // for, so the message names exactly that view.
    missingId: {
      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, but only once all four
      // views are found; a missing view is reported first.
      return new ScrollViewBinding((ScrollView) rootView, submitButton, iconImage, titleText, messageText);
    }
    // Example: if title_text is absent, id holds ViewIds.title_text and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
