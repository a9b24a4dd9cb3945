/*
 * Wraps the inflated request-policy-document screen in typed, non-null view references. inflate
 * creates the layout detached, can add it to a parent, and then hands the root to bind. bind looks
 * up five child views by id and builds the binding in one constructor call. A missing view ends
 * bind with a NullPointerException that names its resource id.
 */
package app.ui.binding;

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
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * Binding for activity_request_policy_document.xml: the toolbar, the line naming the document, the
 * email field and the send button. The root is the view that snackbars attach to.
 */
public final class ActivityRequestPolicyDocumentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityRequestPolicyDocument;

  @NonNull
  public final AppBarToolbarBinding actionBarBinding;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FormFieldTextInputLayout emailInputLayout;

  @NonNull
  public final ValidatableTextInputEditText textInput;

  @NonNull
  public final Button submitButton;

  private ActivityRequestPolicyDocumentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarToolbarBinding actionBarBinding, @NonNull TextView errorText,
      @NonNull FormFieldTextInputLayout emailInputLayout,
      @NonNull ValidatableTextInputEditText textInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    // The root CoordinatorLayout is stored twice, so activityRequestPolicyDocument and getRoot()
    // return the same object.
    this.activityRequestPolicyDocument = rootView;
    this.actionBarBinding = actionBarBinding;
    this.errorText = errorText;
    this.emailInputLayout = emailInputLayout;
    this.textInput = textInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestPolicyDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestPolicyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout params while the flag alone
    // controls attaching. When attachToParent is true, parent must be non-null. The view is added
    // before bind runs, so a failing bind leaves it attached.
    View root = inflater.inflate(ResourceIds2.activity_request_policy_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestPolicyDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first absent view.
    // For example, with both the toolbar and the submit button absent, only the toolbar id is
    // named.
    missingId: {
      id = ViewIds.request_policy_document_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = ViewIds.request_policy_document_sent_to;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = ViewIds.request_policy_document_email_layout;
      FormFieldTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }
      id = ViewIds.request_policy_document_email;
      ValidatableTextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }
      id = ViewIds.request_policy_document_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // Arguments are evaluated left to right, so the root cast runs before the toolbar's own
      // bind. A root that is not a CoordinatorLayout throws ClassCastException only after all five
      // views were found.
      return new ActivityRequestPolicyDocumentBinding((CoordinatorLayout) rootView,
          AppBarToolbarBinding.bind(toolbar), errorText, emailInputLayout, textInput, submitButton);
    }
    // The int id is turned into its full package:type/name resource string so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
