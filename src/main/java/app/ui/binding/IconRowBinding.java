/*
 * Wraps a row view whose root is a LinearLayout and exposes its icon, title, subtitle and value as
 * non-null fields. Only bind is offered, so the caller obtains the row view elsewhere, and bind
 * checks its four children before building the binding.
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

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself for both.
   */
  @NonNull
  public final LinearLayout iconRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private IconRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iconRow,
      @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.iconRow = iconRow;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The cast comes before any child is searched, so a root that is not a LinearLayout fails
      // with ClassCastException even if children are also missing.
      LinearLayout iconRow = (LinearLayout) rootView;

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Checked before the subtitle, so when both are missing the message names icon_row_title.
      id = ViewIds.icon_row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.icon_row_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.icon_row_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The constructor takes subtitle before title, the reverse of lookup order. Both are
      // TextViews, so swapping them would still compile.
      return new IconRowBinding((LinearLayout) rootView, iconRow, icon, subtitle, title, value);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
