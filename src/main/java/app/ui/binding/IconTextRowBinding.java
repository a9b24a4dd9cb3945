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
 * again as row.
 */
public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout row;

  private IconTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull ImageView icon, @NonNull TextView secondText, @NonNull LinearLayout row) {
    this.rootLayout = rootView;
    this.firstText = firstText;
    this.icon = icon;
    this.secondText = secondText;
    this.row = row;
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
    // Lookups run as text, icon, then text. The first missing one decides the reported id.
    missingId: {
      id = ViewIds.iconRowFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.iconRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.iconRowSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // row comes from casting the root, not from a lookup, and is cast only after all three
      // children were found.
      LinearLayout row = (LinearLayout) rootView;

      // The root and row arguments are the same object.
      return new IconTextRowBinding((LinearLayout) rootView, firstText, icon, secondText, row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
