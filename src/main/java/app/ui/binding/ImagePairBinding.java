/*
 * Binds a layout with a ConstraintLayout root holding a start and an end image, a text container
 * with title and subtitle, and a divider. bind looks the children up one by one and throws a
 * NullPointerException naming the first one it cannot find; inflate builds the tree and hands its
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView titleText;

  /**
   * container is the root ConstraintLayout, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  /**
   * divider is typed only as View, so a view of any class carrying that id is accepted.
   */
  @NonNull
  public final View divider;

  private ImagePairBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView startImage,
      @NonNull ImageView endImage,
      @NonNull LinearLayout textContainer,
      @NonNull TextView titleText,
      @NonNull ConstraintLayout container,
      @NonNull TextView subtitleText,
      @NonNull View divider
  ) {
    this.rootView = rootView;
    this.startImage = startImage;
    this.endImage = endImage;
    this.textContainer = textContainer;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; for example, if only the divider is missing, the first
    // five lookups pass and the message names image_pair_divider.
    missingId: {
      id = app.res.ViewIds.image_pair_start_image;
      final ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_pair_end_image;
      final ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_pair_text_container;
      final LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_pair_title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // This cast sits between the title and subtitle lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only if the start image, end image, text
      // container and title were all found; otherwise the missing id is reported first.
      final ConstraintLayout container = (ConstraintLayout) rootView;
      id = app.res.ViewIds.image_pair_subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = app.res.ViewIds.image_pair_divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ImagePairBinding(
          (ConstraintLayout) rootView,
          startImage,
          endImage,
          textContainer,
          titleText,
          container,
          subtitleText,
          divider);
    }
    // Reached only through a break, so id is the id of the lookup that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImagePairBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.image_pair;
    // attachToRoot is false so inflate returns the inflated root itself for bind, with layout
    // params from parent when given; attachToParent true needs a non-null parent.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
