/*
 * Binds a FrameLayout-rooted layout with a title, an icon and a subtitle, and exposes the root a
 * second time as container. inflate builds R.layout.frame_image and passes it to bind. bind casts
 * the root, then finds the three children by id, throwing with the first missing id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  private FrameImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView titleText, @NonNull ImageView icon, @NonNull TextView subtitleText) {
    this.root = rootView;
    this.container = container;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Only the three-argument form exists; pass null and false to inflate without a parent. parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException even
      // when children are missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.frame_image_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_image_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.frame_image_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new FrameImageBinding((FrameLayout) rootView, container, titleText, icon, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
