package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView componentListItemImage;

  @NonNull
  public final TextView componentListItemSubText;

  @NonNull
  public final TextView componentListItemText;

  /**
   * Not a child view: bind assigns the root view here, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout imageText;

  private ImageTextsBinding(@NonNull LinearLayout rootView, @NonNull ImageView componentListItemImage,
      @NonNull TextView componentListItemSubText, @NonNull TextView componentListItemText,
      @NonNull LinearLayout imageText) {
    this.rootView = rootView;
    this.componentListItemImage = componentListItemImage;
    this.componentListItemSubText = componentListItemSubText;
    this.componentListItemText = componentListItemText;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextsBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.componentListItemImage;

      // The generic lookup casts on assignment, so a view with this ID that is not an ImageView
      // throws ClassCastException instead of the missing-view message.
      ImageView componentListItemImage = ViewBindings.findChildViewById(rootView, id);

      if (componentListItemImage == null) {
        break missingId;
      }

      id = ViewIds.componentListItemSubText;

      TextView componentListItemSubText = ViewBindings.findChildViewById(rootView, id);

      if (componentListItemSubText == null) {
        break missingId;
      }

      id = ViewIds.componentListItemText;

      TextView componentListItemText = ViewBindings.findChildViewById(rootView, id);

      if (componentListItemText == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // even when the root is not a LinearLayout.
      LinearLayout imageText = (LinearLayout) rootView;

      return new ImageTextsBinding((LinearLayout) rootView, componentListItemImage,
          componentListItemSubText, componentListItemText, imageText);
    }

    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
