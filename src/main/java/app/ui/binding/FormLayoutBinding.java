/*
 * Binds the form layout: four ValidatableTextInputEditText fields, each with a
 * FormFieldTextInputLayout, a button, a SpannableTextView, a ScrollView, a footer LinearLayout and
 * an included bottom bar. inflate creates the layout and hands it to bind. bind resolves the
 * thirteen required children by ID in a fixed order and stops at the first one that is missing.
 * Only when every lookup succeeds is the private constructor called, so callers always receive
 * fully populated fields. The LinearLayout root is reachable through getRoot.
 */
package app.ui.binding;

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

import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import app.binding.shared.AppBarToolbarBinding;

public final class FormLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValidatableTextInputEditText nameInput;

  @NonNull
  public final FormFieldTextInputLayout nameLayout;

  @NonNull
  public final ValidatableTextInputEditText emailInput;

  @NonNull
  public final FormFieldTextInputLayout emailLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ValidatableTextInputEditText phoneInput;

  @NonNull
  public final FormFieldTextInputLayout phoneLayout;

  @NonNull
  public final SpannableTextView messageText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ValidatableTextInputEditText addressInput;

  @NonNull
  public final FormFieldTextInputLayout addressLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Wraps the included view found under bottomBar through AppBarToolbarBinding.bind; the raw view
   * itself is not stored.
   */
  @NonNull
  public final AppBarToolbarBinding bottomBar;

  /**
   * Private, so instances exist only after bind has found every view; it stores each reference
   * unchanged.
   */
  private FormLayoutBinding(@NonNull LinearLayout rootView, @NonNull ValidatableTextInputEditText nameInput,
      @NonNull FormFieldTextInputLayout nameLayout,
      @NonNull ValidatableTextInputEditText emailInput,
      @NonNull FormFieldTextInputLayout emailLayout, @NonNull Button submitButton,
      @NonNull ValidatableTextInputEditText phoneInput,
      @NonNull FormFieldTextInputLayout phoneLayout, @NonNull SpannableTextView messageText,
      @NonNull ScrollView scrollView, @NonNull ValidatableTextInputEditText addressInput,
      @NonNull FormFieldTextInputLayout addressLayout, @NonNull LinearLayout footerLayout,
      @NonNull AppBarToolbarBinding bottomBar) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.submitButton = submitButton;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.messageText = messageText;
    this.scrollView = scrollView;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.footerLayout = footerLayout;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller adds getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since false stops the inflater from attaching;
    // addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(app.res.ResourceIds2.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the failing view. Example: if
    // emailLayout is absent, nameInput, nameLayout and emailInput are found first, id then holds
    // emailLayout's ID, and that name is what the exception reports.
    missingId: {
      id = app.res.ViewIds.nameInput;
      ValidatableTextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = app.res.ViewIds.nameLayout;
      FormFieldTextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.emailInput;
      ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = app.res.ViewIds.emailLayout;
      FormFieldTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The button is found under primaryButton, which ImageCardBinding2 also uses for its button,
      // so the field name and the ID differ here.
      id = app.res.ViewIds.primaryButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = app.res.ViewIds.phoneInput;
      ValidatableTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = app.res.ViewIds.phoneLayout;
      FormFieldTextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.messageText;
      SpannableTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = app.res.ViewIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = app.res.ViewIds.addressInput;
      ValidatableTextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = app.res.ViewIds.addressLayout;
      FormFieldTextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Built as soon as the bottom bar view is found, as the last step before construction.
      AppBarToolbarBinding bottomBarBinding = AppBarToolbarBinding.bind(bottomBar);

      // rootView is cast here, after every lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once all views were found.
      return new FormLayoutBinding((LinearLayout) rootView, nameInput, nameLayout, emailInput,
          emailLayout, submitButton, phoneInput, phoneLayout, messageText, scrollView, addressInput,
          addressLayout, footerLayout, bottomBarBinding);
    }
    // Reached only by break; id's resource name is appended to the message of the
    // NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
