/*
 * Binds a LinearLayout row made of an icon and two texts, found under ViewIds.rowIcon,
 * rowPrimaryText and rowSecondaryText. bind takes an existing view, casts it, resolves the three
 * ids in that order, and throws a NullPointerException naming the first one that is absent.
 * container and the root end up as the same LinearLayout.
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

public final class LinearIconTextBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private LinearIconTextBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearIconTextBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.rowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.rowPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.rowSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new LinearIconTextBinding((LinearLayout) rootView, container, icon, primaryText,
          secondaryText);
    }
    // If only rowSecondaryText is absent, icon and primaryText resolve, id ends as
    // ViewIds.rowSecondaryText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
