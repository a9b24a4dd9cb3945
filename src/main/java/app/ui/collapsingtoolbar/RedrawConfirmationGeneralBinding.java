/*
 * Wraps one general row of the redraw confirmation and exposes its icon, title and description as
 * typed views. inflate creates the row and passes it to bind. bind looks the children up in order
 * and returns a binding only when all three exist, otherwise throwing with the first missing id.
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
 * Typed handles to LayoutIds.redraw_confirmation_general: a general row of the redraw confirmation.
 */
public final class RedrawConfirmationGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView confirmationDetailsIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Private and called only from bind, so each field holds a view that was found.
   */
  private RedrawConfirmationGeneralBinding(@NonNull LinearLayout root, @NonNull ImageView confirmationDetailsIcon, @NonNull TextView title, @NonNull TextView description) {
    this.root = root;
    this.confirmationDetailsIcon = confirmationDetailsIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedrawConfirmationGeneralBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, title, description, with id updated before each step. A row missing both
    // title and description reports only the title, because the lookups stop there.
    id = ToolbarIds.redrawConfirmationDetailsIcon;
    ImageView confirmationDetailsIcon = ViewBindings.findChildViewById(rootView, id);
    if (confirmationDetailsIcon != null) {
      id = ToolbarIds.redrawConfirmationTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ToolbarIds.redrawConfirmationDescription;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
          // The cast requires the row's root to be a LinearLayout; any other type throws
          // ClassCastException.
          return new RedrawConfirmationGeneralBinding((LinearLayout) rootView, confirmationDetailsIcon, title, description);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedrawConfirmationGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only. addView attaches afterwards, so attachToParent true
    // needs a non-null parent, and a failed bind leaves the row attached.
    View root = inflater.inflate(LayoutIds.redraw_confirmation_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
