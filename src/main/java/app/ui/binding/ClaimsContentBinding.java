/*
 * Holds the FrameLayout root and the make claim button of an already inflated claims content view.
 * bind is the only way to build one, since the constructor is private.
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
 * Included content block of the claims list holding the make claim button.
 */
public final class ClaimsContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button makeClaimButton;

  private ClaimsContentBinding(@NonNull FrameLayout rootView, @NonNull Button makeClaimButton) {
    this.rootView = rootView;
    this.makeClaimButton = makeClaimButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimsContentBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so that, after the break, it still names the view that was
    // not found.
    int id;
    missingId: {
      id = app.res.ViewIds.claims_content_make_claim_button;
      // findChildViewById searches only below the root, so a root that carries this id itself does
      // not count.
      Button makeClaimButton = ViewBindings.findChildViewById(rootView, id);
      if (makeClaimButton == null) {
        break missingId;
      }
      // The root is cast only after the button is found, and a root that is not a FrameLayout then
      // throws ClassCastException.
      return new ClaimsContentBinding((FrameLayout) rootView, makeClaimButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
