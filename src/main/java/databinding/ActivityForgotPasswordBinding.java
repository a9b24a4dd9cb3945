/*
 * Wraps the inflated forgot-password layout and gives typed references to its toolbar, its scroll
 * view, the four input layouts with their edit texts, and the submit button. Both inflate
 * overloads end in bind. bind looks each view up by id in a fixed order. It then either builds the
 * binding through the private constructor or throws a NullPointerException naming the first id it
 * could not find. Every field is final and set once, so the binding holds the views that were
 * found when bind ran.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * Binding for the forgot password form: the toolbar, the scroll view holding the e-mail, first
 * name, last name and date of birth fields, and the submit button.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds an AppBarToolbarBinding built from the view found under ViewIds.footer_binding, so
   * callers reach the toolbar's views through it and not as a raw view.
   */
  @NonNull
  public final AppBarToolbarBinding footerBinding;

  @NonNull
  public final ScrollView forgotPasswordScrollView;

  /**
   * Each input layout and its edit text are looked up by separate ids, so removing either one from
   * the layout makes bind throw.
   */
  @NonNull
  public final FormFieldTextInputLayout emailAddressInputLayout;

  @NonNull
  public final ValidatableTextInputEditText emailAddressEditText;

  @NonNull
  public final FormFieldTextInputLayout firstNameInputLayout;

  @NonNull
  public final ValidatableTextInputEditText firstNameEditText;

  @NonNull
  public final FormFieldTextInputLayout lastNameInputLayout;

  @NonNull
  public final ValidatableTextInputEditText lastNameEditText;

  @NonNull
  public final FormFieldTextInputLayout dateOfBirthInputLayout;

  @NonNull
  public final ValidatableTextInputEditText dateOfBirthEditText;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument is null
   * here.
   */
  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarToolbarBinding footerBinding,
      @NonNull ScrollView forgotPasswordScrollView,
      @NonNull FormFieldTextInputLayout emailAddressInputLayout,
      @NonNull ValidatableTextInputEditText emailAddressEditText,
      @NonNull FormFieldTextInputLayout firstNameInputLayout,
      @NonNull ValidatableTextInputEditText firstNameEditText,
      @NonNull FormFieldTextInputLayout lastNameInputLayout,
      @NonNull ValidatableTextInputEditText lastNameEditText,
      @NonNull FormFieldTextInputLayout dateOfBirthInputLayout,
      @NonNull ValidatableTextInputEditText dateOfBirthEditText,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.footerBinding = footerBinding;
    this.forgotPasswordScrollView = forgotPasswordScrollView;
    this.emailAddressInputLayout = emailAddressInputLayout;
    this.emailAddressEditText = emailAddressEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.dateOfBirthInputLayout = dateOfBirthInputLayout;
    this.dateOfBirthEditText = dateOfBirthEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params.
    // Attaching, when asked, happens below through addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds2.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step writes its id first and breaks out on null. Reaching the end of the block means
    // every view was found.
    missingId: {
      id = ViewIds.footer_binding;
      View footerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (footerBindingView == null) {
        break missingId;
      }
      // The toolbar is bound as soon as its container is found, before the remaining ids are
      // checked.
      AppBarToolbarBinding footerBinding = AppBarToolbarBinding.bind(footerBindingView);

      id = ViewIds.forgot_password_scroll_view;
      ScrollView forgotPasswordScrollView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordScrollView == null) {
        break missingId;
      }

      id = ViewIds.email_address_input_layout;
      FormFieldTextInputLayout emailAddressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressInputLayout == null) {
        break missingId;
      }

      id = ViewIds.email_address_edit_text;
      ValidatableTextInputEditText emailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = ViewIds.first_name_input_layout;
      FormFieldTextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = ViewIds.first_name_edit_text;
      ValidatableTextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = ViewIds.last_name_input_layout;
      FormFieldTextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = ViewIds.last_name_edit_text;
      ValidatableTextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = ViewIds.date_of_birth_input_layout;
      FormFieldTextInputLayout dateOfBirthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthInputLayout == null) {
        break missingId;
      }

      id = ViewIds.date_of_birth_edit_text;
      ValidatableTextInputEditText dateOfBirthEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthEditText == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, footerBinding, forgotPasswordScrollView, emailAddressInputLayout, emailAddressEditText, firstNameInputLayout, firstNameEditText, lastNameInputLayout, lastNameEditText, dateOfBirthInputLayout, dateOfBirthEditText, submitButton);
    }
    // id still holds the failed lookup's id, so the message gives its resource name instead of a
    // number. For example, if only the submit button is missing, id equals ViewIds.submit_button
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
