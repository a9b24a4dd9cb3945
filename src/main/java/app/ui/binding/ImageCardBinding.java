/*
 * Holds typed views of an image card laid out in a ScrollView root: an action button, an image,
 * title and message texts, and an included frame wrapped by FrameLayoutBinding. bind finds each
 * child in turn and stops at the first missing one with a NullPointerException naming it; inflate
 * creates the tree and passes its root to bind.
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

import app.binding.shared.FrameLayoutBinding;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayoutBinding frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private ImageCardBinding(
      @NonNull ScrollView rootView,
      @NonNull Button actionButton,
      @NonNull FrameLayoutBinding frame,
      @NonNull ImageView image,
      @NonNull TextView titleText,
      @NonNull TextView messageText
  ) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frame = frame;
    this.image = image;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when the block is left by a break it names the view
    // that was not found.
    missingId: {
      id = app.res.ViewIds.image_card_action_button;
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_card_frame;
      // The frame is fetched as a plain View and bound right away, so anything
      // FrameLayoutBinding.bind throws escapes before the image and texts are searched.
      final View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }
      final FrameLayoutBinding frameBinding = FrameLayoutBinding.bind(frame);
      id = app.res.ViewIds.image_card_image;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_card_title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_card_message_text;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, once all five children have been found.
      return new ImageCardBinding(
          (ScrollView) rootView,
          actionButton,
          frameBinding,
          image,
          titleText,
          messageText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attach, returning a detached tree
    // that the caller must add to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.image_card;
    // attachToRoot is false so inflate returns the layout's own root for bind; attachToParent true
    // needs a non-null parent for addView.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
