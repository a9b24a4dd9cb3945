/*
 * Binds a layout with a ConstraintLayout root holding an ImageTextView, a LinearLayout text
 * container and a title TextView. bind checks these three in order and reports the first missing
 * one by resource name through a NullPointerException; inflate creates the tree and routes its
 * root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.ImageTextView;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextView imageText;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView titleText;

  private ImageTextBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageTextView imageText,
      @NonNull LinearLayout textContainer,
      @NonNull TextView titleText
  ) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.textContainer = textContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    // Each break happens right after id is assigned, so the error path below always reports the
    // lookup that just failed.
    missingId: {
      id = app.res.ViewIds.image_text_view;
      final ImageTextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_text_container;
      final LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_text_title;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a missing
      // child is reported ahead of a wrong root type.
      return new ImageTextBinding(
          (ConstraintLayout) rootView,
          imageText,
          textContainer,
          titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.image_text;
    // attachToRoot is false so inflate returns the layout's own root for bind; attaching is done
    // by hand and needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
