/*
 * Resolves the empty view and its message text under a claims empty root, and keeps them with the
 * root as a FrameLayout. bind looks up the view first and the message second. The labelled block
 * exits to a single throw that reports whichever lookup failed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Included empty state of the claims list: the empty view and its message.
 */
public final class ClaimsEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView emptyMessage;

  private ClaimsEmptyBinding(@NonNull FrameLayout rootView, @NonNull View emptyView, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyMessage = emptyMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, so control reaches the throw only when a lookup came back null.
    missingId: {
      id = app.res.ViewIds.claims_empty_view;
      // emptyView is typed as a plain View, so any view class with this id is accepted.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = app.res.ViewIds.claims_empty_message;
      // If both views are missing, only claims_empty_view is reported, because the first break
      // ends the search.
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }
      // The cast comes last, so a root that is not a FrameLayout fails with ClassCastException
      // only after both children were found.
      return new ClaimsEmptyBinding((FrameLayout) rootView, emptyView, emptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
