/*
 * Binds a LinearLayout row with a title and subtitle, and exposes the root itself as rowContainer.
 * Callers pass an inflated root to bind, which requires both texts by id and throws naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TwoTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Refers to the same view as getRoot().
   */
  @NonNull
  public final LinearLayout rowContainer;

  private TwoTextBinding3(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.twoTextTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.twoTextSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a missing text is reported first; a root that is
      // not a LinearLayout then fails with ClassCastException.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new TwoTextBinding3((LinearLayout) rootView, title, subtitle, rowContainer);
    }
    // Reached only by a break, so id is the title or subtitle id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
