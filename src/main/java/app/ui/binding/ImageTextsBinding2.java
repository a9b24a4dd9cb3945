/*
 * Gives typed access to a layout with an image, a title and body text under a LinearLayout root,
 * which is also exposed as splashContentLayout. bind casts the root first, then resolves image,
 * text and title in that order, stopping at the first missing child and naming it in a
 * NullPointerException. No inflate is offered, so the root must come from elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageTextsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout splashContentLayout;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView splashText;

  @NonNull
  public final TextView splashTitle;

  private ImageTextsBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout splashContentLayout, @NonNull ImageView splashImage,
      @NonNull TextView splashText, @NonNull TextView splashTitle) {
    this.rootView = rootView;
    this.splashContentLayout = splashContentLayout;
    this.splashImage = splashImage;
    this.splashText = splashText;
    this.splashTitle = splashTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextsBinding2 bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      // Casting before any lookup means a wrong root type fails with ClassCastException even when
      // every child id is present.
      LinearLayout splashContentLayout = (LinearLayout) rootView;

      id = ViewIds.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = ViewIds.splash_text;
      // splashText and splashTitle are both TextView, so the constructor call below must keep text
      // before title to avoid silently swapping them.
      TextView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      id = ViewIds.splash_title;
      TextView splashTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle == null) {
        break missingId;
      }

      return new ImageTextsBinding2((LinearLayout) rootView, splashContentLayout, splashImage,
          splashText, splashTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
