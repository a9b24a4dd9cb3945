/*
 * Binds the collapsing toolbar header layout: a LinearLayout root holding a Toolbar and a
 * description TextView. inflate creates the view from LayoutIds.collapsingToolbarHeader without
 * attaching it, adds it to the parent when asked, then calls bind. bind looks up
 * ToolbarIds.toolbar before ToolbarIds.description and reports the first missing one by resource
 * name in a NullPointerException.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.collapsingToolbarHeader: the loan screens' header, a toolbar that the
 * screen makes its action bar, with a description line under it.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is the androidx Toolbar, so a view with this ID of another toolbar class fails the cast
   * in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView description;

  private HeaderBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar,
      @NonNull TextView description) {
    this.root = root;
    this.toolbar = toolbar;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so that inflate returns the header root, not the parent, to bind.
    View root = inflater.inflate(LayoutIds.collapsingToolbarHeader, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Each failed lookup breaks out with id set to that view. Example: with the toolbar present
    // and the description missing, the message names ToolbarIds.description.
    missingId: {
      id = ToolbarIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ToolbarIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new HeaderBinding((LinearLayout) rootView, toolbar, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
