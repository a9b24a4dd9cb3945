/*
 * Wraps the heading row of the redraw confirmation and exposes its icon, title and description as
 * typed views. inflate builds the row and hands it to bind. bind checks the children in order and
 * either returns a complete binding or throws naming the first one absent.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.redraw_confirmation_header: the heading row of the redraw confirmation, its description the reference number.
 */
public final class RedrawConfirmationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView confirmationIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null.
   */
  private RedrawConfirmationHeaderBinding(@NonNull LinearLayout root, @NonNull ImageView confirmationIcon, @NonNull TextView title, @NonNull TextView description) {
    this.root = root;
    this.confirmationIcon = confirmationIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedrawConfirmationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so the exception names the first missing view. If the icon and title
    // are found but the description is not, the description's resource is reported.
    id = ToolbarIds.redrawConfirmationIcon;
    ImageView confirmationIcon = ViewBindings.findChildViewById(rootView, id);
    if (confirmationIcon != null) {
      id = ToolbarIds.redrawConfirmationHeaderTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ToolbarIds.redrawConfirmationHeaderDescription;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
          // The cast requires the heading's root to be a LinearLayout; another root type throws
          // ClassCastException.
          return new RedrawConfirmationHeaderBinding((LinearLayout) rootView, confirmationIcon, title, description);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedrawConfirmationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The heading is inflated unattached and then added through addView when asked. A null parent
    // then throws, and a failed bind leaves the heading already attached.
    View root = inflater.inflate(LayoutIds.redraw_confirmation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
