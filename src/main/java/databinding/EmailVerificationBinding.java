/*
 * Binds the email verification layout: a CoordinatorLayout root holding an included app bar
 * toolbar, the email label and text, and refresh and resend buttons. Both inflate overloads end in
 * bind. bind looks the children up in a fixed order and either returns a complete binding or
 * throws for the first one absent. The included toolbar gets its own AppBarToolbarBinding through
 * that class's bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for the email verification screen. The root CoordinatorLayout is also exposed as
 * emailVerificationLayout, the anchor for snackbars.
 */
public final class EmailVerificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout emailVerificationLayout;

  @NonNull
  public final AppBarToolbarBinding includedToolbar;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final Button resendButton;

  private EmailVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout emailVerificationLayout,
      @NonNull AppBarToolbarBinding includedToolbar, @NonNull TextView emailLabel,
      @NonNull TextView emailText, @NonNull Button refreshButton, @NonNull Button resendButton) {
    this.rootView = rootView;
    this.emailVerificationLayout = emailVerificationLayout;
    this.includedToolbar = includedToolbar;
    this.emailLabel = emailLabel;
    this.emailText = emailText;
    this.refreshButton = refreshButton;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, and the root element's layout_ attributes
    // produce no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.email_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself doubles as emailVerificationLayout, so both fields refer to one object;
      // this cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout emailVerificationLayout = (CoordinatorLayout) rootView;

      id = ViewIds.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Any exception from AppBarToolbarBinding.bind propagates here, before the label, text and
      // buttons are checked.
      AppBarToolbarBinding binding_includedToolbar = AppBarToolbarBinding.bind(includedToolbar);

      id = ViewIds.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = ViewIds.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ViewIds.resend_button;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      return new EmailVerificationBinding((CoordinatorLayout) rootView, emailVerificationLayout,
          binding_includedToolbar, emailLabel, emailText, refreshButton, resendButton);
    }
    // id still holds the last id assigned, which is the one whose lookup came back null; for
    // example, a layout missing only resend_button reaches this line with id set to
    // ViewIds.resend_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
