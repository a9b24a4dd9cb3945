/*
 * Binds the two required children of a LinearLayout root, a back button and a footer text,
 * checking them in that order and reporting only the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/** The back button and the completion footer at the bottom of the banking password screen. */
public final class RegistrationBankingPasswordBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView footer;

  private RegistrationBankingPasswordBottomBinding(@NonNull LinearLayout rootView,
      @NonNull Button backButton, @NonNull TextView footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBankingPasswordBottomBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block names the view that failed.
    int id;
    missingId: {
      id = ViewIds.registration_banking_password_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_password_footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The LinearLayout cast runs only after both lookups succeed. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new RegistrationBankingPasswordBottomBinding((LinearLayout) rootView, backButton, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
