/*
 * Wraps a view that is itself an ImageView, exposing it as both root and image; bind makes no
 * child lookups, only a null check and a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is a single ImageView.
 */
public final class ImageBinding implements ViewBinding {
  @NonNull private final ImageView rootView;

  /** The root view itself. */
  @NonNull public final ImageView image;

  private ImageBinding(@NonNull ImageView root, @NonNull ImageView image) {
    this.rootView = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // A null view gets an explicit NullPointerException before the cast; any view that is not an
    // ImageView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView rootAsImageView = (ImageView) rootView;
    return new ImageBinding((ImageView) rootView, rootAsImageView);
  }

}
