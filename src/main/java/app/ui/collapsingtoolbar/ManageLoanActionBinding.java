/*
 * Binds a loan action layout: a title, a description and an action button under a LinearLayout
 * root. Only the three-argument inflate exists, so a caller who wants a detached view passes null
 * and false. bind looks up the title, description and button IDs in that order and throws
 * NullPointerException naming the first missing one.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.manageLoanAction: one action of a loan (its title, description and
 * the button that starts it).
 */
public final class ManageLoanActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button actionButton;

  private ManageLoanActionBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull TextView description, @NonNull Button actionButton) {
    this.root = root;
    this.title = title;
    this.description = description;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ManageLoanActionBinding bind(@NonNull View rootView) {
    // Example: if the title and description exist but the button does not, id ends as
    // ToolbarIds.manageLoanActionButton and that name goes into the message.
    int id = ToolbarIds.manageLoanActionTitle;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = ToolbarIds.manageLoanActionDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description != null) {
        id = ToolbarIds.manageLoanActionButton;
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
          // The cast throws ClassCastException if the root is not a LinearLayout.
          return new ManageLoanActionBinding((LinearLayout) rootView, title, description, actionButton);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ManageLoanActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the new root rather than the parent.
    View root = inflater.inflate(LayoutIds.manageLoanAction, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
