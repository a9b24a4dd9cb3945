/*
 * Binds the image spinner layout: a LinearLayout root holding a text label and an image. bind
 * checks the root type first, then finds each child by id. It returns a binding only when both
 * children are present and otherwise throws with the missing id's resource name; inflate just
 * creates the tree and passes it to bind.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

/**
 * View binding for the image_spinner layout.
 */
public final class ImageSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final TextView spinnerText;

  @NonNull
  public final ImageView spinnerImage;

  private ImageSpinnerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout spinnerLayout, @NonNull TextView spinnerText, @NonNull ImageView spinnerImage) {
    this.rootView = rootView;
    this.spinnerLayout = spinnerLayout;
    this.spinnerText = spinnerText;
    this.spinnerImage = spinnerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.image_spinner, parent, false);
    // A true attachToParent requires a non-null parent; the inflate call itself never attaches, so
    // the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself serves as spinnerLayout, so spinnerLayout and getRoot() return the same
      // view; casting here, before any lookup, makes a wrong root type fail with
      // ClassCastException rather than a missing-id error.
      LinearLayout spinnerLayout = (LinearLayout) rootView;

      id = MenuItemIds.spinnerText;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = MenuItemIds.spinnerImage;
      ImageView spinnerImage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImage == null) {
        break missingId;
      }

      return new ImageSpinnerBinding((LinearLayout) rootView, spinnerLayout, spinnerText, spinnerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
