/*
 * Binds a form layout that has name, email and phone inputs, each with its own input layout, plus
 * a title, a phone hint, a scroll view, submit and cancel buttons and an included toolbar. inflate
 * builds the view tree and passes its root to bind. bind casts the root, looks up each required
 * child in a fixed order, and returns one instance that holds them all. The first child that
 * cannot be found ends binding with a NullPointerException naming its resource, and no partial
 * instance is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class FormEditBinding implements ViewBinding {

  /**
   * Returned by getRoot. It is the same object as contentFrame, because bind passes the cast root
   * into both constructor slots.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout fieldsContainer;

  /**
   * Each input and its input layout are looked up separately by their own IDs. bind does not check
   * that an input actually sits inside the layout it is paired with.
   */
  @NonNull
  public final ValidatableTextInputEditText nameInput;

  @NonNull
  public final FormFieldTextInputLayout nameLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ValidatableTextInputEditText emailInput;

  @NonNull
  public final FormFieldTextInputLayout emailLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ValidatableTextInputEditText phoneInput;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final FormFieldTextInputLayout phoneLayout;

  /**
   * Wraps the child found under ViewIds.toolbarInclude, the same ID that DetailPanelBinding uses
   * for its toolbar.
   */
  @NonNull
  public final AppBarToolbarBinding includedSection;

  private FormEditBinding(
      @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout fieldsContainer,
      @NonNull ValidatableTextInputEditText nameInput,
      @NonNull FormFieldTextInputLayout nameLayout,
      @NonNull ScrollView scrollView,
      @NonNull TextView titleText,
      @NonNull ValidatableTextInputEditText emailInput,
      @NonNull FormFieldTextInputLayout emailLayout,
      @NonNull Button submitButton,
      @NonNull Button cancelButton,
      @NonNull ValidatableTextInputEditText phoneInput,
      @NonNull TextView phoneHint,
      @NonNull FormFieldTextInputLayout phoneLayout,
      @NonNull AppBarToolbarBinding includedSection) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.fieldsContainer = fieldsContainer;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.phoneInput = phoneInput;
    this.phoneHint = phoneHint;
    this.phoneLayout = phoneLayout;
    this.includedSection = includedSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes are not turned into layout params
        // and the root is left unattached.
        return inflate(inflater, null, false);
    }

  @NonNull
  public static FormEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the form's own root instead of the parent. The optional
    // attach is then done explicitly.
    View root = inflater.inflate(ResourceIds2.formEdit, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Because id is overwritten before every lookup, a break leaves it holding exactly the ID that
    // failed. For example, if both formNameInput and formPhoneInput are absent, the name input is
    // checked first, so the message names it.
    missingId: {
      // This cast runs before any lookup. A root that is not a FrameLayout therefore fails with
      // ClassCastException even when every child view is present.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = ViewIds.formFieldsContainer;
      LinearLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = ViewIds.formNameInput;
      ValidatableTextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.formNameLayout;
      FormFieldTextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The scroll view is a required child. Its nesting relative to the input fields is not
      // checked here.
      id = ViewIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.formEmailInput;
      ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.formEmailLayout;
      FormFieldTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.formSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.formPhoneInput;
      ValidatableTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.formPhoneHint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = ViewIds.formPhoneLayout;
      FormFieldTextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbarInclude;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Called only after the include was confirmed non-null. Its result replaces the raw View in
      // the includedSection field.
      AppBarToolbarBinding binding2 = AppBarToolbarBinding.bind(includedSection);

      // The second argument, the local rootLayout, fills contentFrame. The order of the arguments
      // must match the constructor's parameter list, not the order of the lookups.
      return new FormEditBinding((FrameLayout) rootView, rootLayout, fieldsContainer,
          nameInput, nameLayout, scrollView, titleText, emailInput, emailLayout, submitButton,
          cancelButton, phoneInput, phoneHint, phoneLayout, binding2);
    }
    // Runs only after a break. The ID's resource name gives the readable part of the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
