/*
 * Binds a LinearLayout holding a RecyclerView and a shared FooterBinding include. bind requires
 * ToolbarIds.footerList and then ToolbarIds.footer, binds the footer's own views through
 * FooterBinding.bind, and otherwise throws with the name of the id that was being sought. The
 * one-argument inflate passes no parent, while the other inflates against parent and attaches only
 * when asked.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import res.LayoutIds;
import res.ToolbarIds;

public final class FooterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FooterBinding footer;

  private FooterListBinding(@NonNull LinearLayout root, @NonNull RecyclerView list,
      @NonNull FooterBinding footer) {
    this.root = root;
    this.list = list;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = ToolbarIds.footerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // When footer is missing, control drops out of the if and the block, so id still holds
      // ToolbarIds.footer for the message.
      id = ToolbarIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer != null) {
        FooterBinding footerBinding = FooterBinding.bind(footer);
        // The root cast happens last, so a root that is not a LinearLayout fails with
        // ClassCastException only after both children are found.
        return new FooterListBinding((LinearLayout) rootView, list, footerBinding);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FooterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.footerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
