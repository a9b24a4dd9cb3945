/*
 * Looks up three views under a claims header root: the error view, its refresh button and a make
 * claim button. It holds them with the root cast to FrameLayout. bind checks them in that order,
 * and the first null sends control out of the labelled block to a NullPointerException that names
 * that id. The root is cast and the binding built only when all three exist.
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
 * Included header block of the claims list: the error view with its refresh button, and a make claim button.
 */
public final class ClaimsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View errorView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final Button makeClaimButton;

  private ClaimsHeaderBinding(@NonNull FrameLayout rootView, @NonNull View errorView, @NonNull Button refreshButton, @NonNull Button makeClaimButton) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.refreshButton = refreshButton;
    this.makeClaimButton = makeClaimButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.res.ViewIds.claims_error_view;
      // errorView is a plain View, so its concrete class is not checked.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = app.res.ViewIds.claims_refresh_button;
      // Runs only after errorView is found; when errorView is missing, this lookup is skipped and
      // the message names claims_error_view.
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.claims_header_make_claim_button;
      // The result is cast to Button on assignment, so a view of another class under this id
      // throws ClassCastException here.
      Button makeClaimButton = ViewBindings.findChildViewById(rootView, id);
      if (makeClaimButton == null) {
        break missingId;
      }
      // A root that is not a FrameLayout passes all three lookups and then fails at this cast.
      return new ClaimsHeaderBinding((FrameLayout) rootView, errorView, refreshButton, makeClaimButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
