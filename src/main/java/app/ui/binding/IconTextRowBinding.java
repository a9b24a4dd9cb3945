package app.ui.binding;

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

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for the iconTextRow layout. Besides the three children, it exposes the root LinearLayout
 * again as rowContainer.
 */
public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView confirmationDetailsIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowContainer;

  private IconTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull ImageView confirmationDetailsIcon, @NonNull TextView titleText, @NonNull LinearLayout rowContainer) {
    this.rootLayout = rootView;
    this.subtitleText = subtitleText;
    this.confirmationDetailsIcon = confirmationDetailsIcon;
    this.titleText = titleText;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true it must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(ResourceIds2.iconTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run as text, confirmationDetailsIcon, then text. The first missing one decides the reported id.
    missingId: {
      id = ViewIds.iconRowFirstText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.iconRowIcon;
      ImageView confirmationDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailsIcon == null) {
        break missingId;
      }

      id = ViewIds.iconRowSecondText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rowContainer comes from casting the root, not from a lookup, and is cast only after all three
      // children were found.
      LinearLayout rowContainer = (LinearLayout) rootView;

      // The root and rowContainer arguments are the same object.
      return new IconTextRowBinding((LinearLayout) rootView, subtitleText, confirmationDetailsIcon, titleText, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
