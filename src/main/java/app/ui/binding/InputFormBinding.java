/*
 * Binds the page_loan layout: a ConstraintLayout with an email field and its validating input
 * layout, a name label, a form container and a confirm view. inflate always creates the tree
 * unattached and then adds it to parent when asked. bind looks up five ids in order and throws a
 * NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView inputConfirmButton;

  /**
   * Paired with emailInputLayout, and bind succeeds only when both are found.
   */
  @NonNull
  public final ValidatableTextInputEditText emailInput;

  @NonNull
  public final FormFieldTextInputLayout emailInputLayout;

  /**
   * Holds the view with id input_form_container, a LinearLayout nested somewhere under the root.
   */
  @NonNull
  public final LinearLayout inputFormContainer;

  @NonNull
  public final TextView inputName;

  private InputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inputConfirmButton, @NonNull ValidatableTextInputEditText emailInput,
      @NonNull FormFieldTextInputLayout emailInputLayout,
      @NonNull LinearLayout inputFormContainer, @NonNull TextView inputName) {
    this.rootView = rootView;
    this.inputConfirmButton = inputConfirmButton;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.inputFormContainer = inputFormContainer;
    this.inputName = inputName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.page_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.input_confirm_button;
      TextView inputConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      FormFieldTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.input_form_container;
      LinearLayout inputFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputFormContainer == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextView inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five lookups pass, so a root of the
      // wrong type throws ClassCastException here, not a missing-id error.
      return new InputFormBinding((ConstraintLayout) rootView, inputConfirmButton, emailInput,
          emailInputLayout, inputFormContainer, inputName);
    }
    // If input_confirm_button and email_input are found but email_input_layout is not, id still
    // holds the email_input_layout id here, and getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
