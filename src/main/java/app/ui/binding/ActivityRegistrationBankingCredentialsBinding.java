/*
 * Binds the registration credentials layout to typed fields after checking that every required
 * view exists. bind looks the views up one at a time in a fixed order. If all are found, it casts
 * the root to a CoordinatorLayout, wraps the toolbar view in its own AppBarToolbarBinding and
 * passes everything to the private constructor. The first view that is missing ends the lookups
 * and becomes a NullPointerException naming its resource. inflate creates the tree and then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/** ViewBinding for activity_registration_banking_credentials.xml. */
public final class ActivityRegistrationBankingCredentialsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, exposed under the layout root's name.
   */
  @NonNull
  public final CoordinatorLayout activityRegistrationBankingCredentials;

  /**
   * A nested binding built from the toolbar view, not a view itself.
   */
  @NonNull
  public final AppBarToolbarBinding footerBinding;

  @NonNull
  public final ScrollView registerBankingScrollView;

  @NonNull
  public final FormFieldTextInputLayout emailLayout;

  @NonNull
  public final ValidatableTextInputEditText emailInput;

  @NonNull
  public final Button submitButton;

  /**
   * Receives views that bind has already found and null-checked, so it only stores them.
   */
  private ActivityRegistrationBankingCredentialsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarToolbarBinding footerBinding, @NonNull ScrollView registerBankingScrollView,
      @NonNull FormFieldTextInputLayout emailLayout, @NonNull ValidatableTextInputEditText emailInput,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.activityRegistrationBankingCredentials = rootView;
    this.footerBinding = footerBinding;
    this.registerBankingScrollView = registerBankingScrollView;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBankingCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBankingCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind expects, rather
    // than the parent.
    View root = inflater.inflate(ResourceIds2.activity_registration_banking_credentials, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBankingCredentialsBinding bind(@NonNull View rootView) {
    // Each step assigns id before searching. After a break, id therefore names exactly the view
    // that was not found.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the error below.
    // Reaching the return means every lookup succeeded.
    missingId: {
      id = ViewIds.registration_banking_credentials_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = ViewIds.register_banking_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_credentials_email_layout;
      FormFieldTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_credentials_email;
      ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = ViewIds.registration_banking_credentials_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The toolbar binding is created only after all lookups pass. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityRegistrationBankingCredentialsBinding((CoordinatorLayout) rootView,
          AppBarToolbarBinding.bind(toolbar), scrollView, emailLayout, emailInput, submitButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
