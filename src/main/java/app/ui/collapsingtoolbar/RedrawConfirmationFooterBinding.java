/*
 * Wraps the footer of the redraw confirmation, whose note TextView is the only child bind
 * requires. inflate builds the footer and delegates to bind, which either returns the binding or
 * throws naming the missing note.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.redraw_confirmation_footer: the footer note of the redraw confirmation.
 */
public final class RedrawConfirmationFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView footerNote;

  private RedrawConfirmationFooterBinding(@NonNull LinearLayout root, @NonNull TextView footerNote) {
    this.root = root;
    this.footerNote = footerNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedrawConfirmationFooterBinding bind(@NonNull View rootView) {
    int id;
    id = ToolbarIds.redrawConfirmationFooterNote;
    // A missing note throws with its resource name. A root of a type other than LinearLayout fails
    // the cast with ClassCastException.
    TextView footerNote = ViewBindings.findChildViewById(rootView, id);
    if (footerNote != null) {
      return new RedrawConfirmationFooterBinding((LinearLayout) rootView, footerNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedrawConfirmationFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, addView attaches the footer before bind
    // checks it, and a null parent throws there.
    View root = inflater.inflate(LayoutIds.redraw_confirmation_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
