/*
 * Wraps the manage-loan heading layout so callers reach its icon, title and description as typed
 * fields instead of by id lookups. inflate builds the view tree and passes it to bind, which finds
 * each child in turn. Only a complete set of children yields an instance; otherwise bind throws.
 */
package app.ui.collapsingtoolbar;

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

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.manageLoanTitle: the loan's heading row on the manage-loan screen.
 * container is the root itself.
 */
public final class ManageLoanTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView manageLoanIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Private, so every instance comes from bind with all three children already found and non-null.
   */
  private ManageLoanTitleBinding(@NonNull LinearLayout container, @NonNull ImageView manageLoanIcon,
      @NonNull TextView title, @NonNull TextView description) {
    this.container = container;
    this.manageLoanIcon = manageLoanIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static ManageLoanTitleBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so a failure falls through with the first missing
    // id: if the icon is found but the title is not, the message names the title's resource.
    int id = ToolbarIds.manageLoanIcon;
    ImageView manageLoanIcon = ViewBindings.findChildViewById(rootView, id);
    if (manageLoanIcon != null) {
      id = ToolbarIds.manageLoanTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ToolbarIds.manageLoanDescription;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
          // The cast requires the layout root to be a LinearLayout; a root of any other type
          // throws ClassCastException here.
          return new ManageLoanTitleBinding((LinearLayout) rootView, manageLoanIcon, title, description);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ManageLoanTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent's layout params without attaching it;
    // addView attaches it afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.manageLoanTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
