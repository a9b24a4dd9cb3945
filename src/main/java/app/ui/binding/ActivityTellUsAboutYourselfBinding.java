/*
 * Exposes the personal details form as typed view fields, all resolved in the constructor through
 * require instead of in a labeled lookup chain. bind only casts the root and constructs, and each
 * field assignment then finds its own view. The first id missing in assignment order ends
 * construction with a NullPointerException. The toolbar and the buttons area are included layouts,
 * each handed to its own binding's bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.binding.shared.AppBarToolbarBinding;
import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * Binding for activity_tell_us_about_yourself, the personal details form of TellUsAboutYourselfActivity.
 */
public final class ActivityTellUsAboutYourselfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarToolbarBinding toolbarContainer;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final ScrollView prefillScrollView;

  @NonNull
  public final FormFieldTextInputLayout firstNameInputLayout;

  @NonNull
  public final ValidatableTextInputEditText firstNameInput;

  @NonNull
  public final FormFieldTextInputLayout surnameInputLayout;

  @NonNull
  public final ValidatableTextInputEditText surnameInput;

  @NonNull
  public final FormFieldTextInputLayout dateOfBirthInputLayout;

  @NonNull
  public final ValidatableTextInputEditText dateOfBirthInput;

  @NonNull
  public final FormFieldTextInputLayout mobileInputLayout;

  @NonNull
  public final ValidatableTextInputEditText addressInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TellUsAboutYourselfButtonsBinding buttons;

  private ActivityTellUsAboutYourselfBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Fields are resolved top to bottom, so with several views absent, the toolbar include is the
    // one reported, because it is looked up first.
    this.toolbarContainer = AppBarToolbarBinding.bind(require(rootView, R.id.toolbarContainer));
    this.brandText = require(rootView, R.id.brandText);
    this.prefillScrollView = require(rootView, R.id.prefillScrollView);
    this.firstNameInputLayout = require(rootView, R.id.firstNameInputLayout);
    this.firstNameInput = require(rootView, R.id.firstNameInput);
    this.surnameInputLayout = require(rootView, R.id.surnameInputLayout);
    this.surnameInput = require(rootView, R.id.surnameInput);
    this.dateOfBirthInputLayout = require(rootView, R.id.dateOfBirthInputLayout);
    this.dateOfBirthInput = require(rootView, R.id.dateOfBirthInput);
    this.mobileInputLayout = require(rootView, R.id.mobileInputLayout);
    this.addressInput = require(rootView, R.id.addressInput);
    this.submitButton = require(rootView, R.id.submitButton);
    this.buttons = TellUsAboutYourselfButtonsBinding.bind(require(rootView, R.id.tellUsAboutYourselfButtons));
  }

  /** Finds a required child view, naming its id when it is missing. */
  @SuppressWarnings("unchecked")
  static <T extends View> T require(@NonNull View rootView, int id) {
    // View.findViewById also checks rootView itself, unlike ViewBindings.findChildViewById, so an
    // id set on the root would match too.
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast is unchecked and erased, so a view of the wrong type passes here. It fails with
    // ClassCastException at the field assignment in the constructor instead.
    return (T) view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTellUsAboutYourselfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTellUsAboutYourselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so a parent only lends layout params. When attachToParent is true, parent
    // must be non-null, and the root is added before bind, so a missing view still leaves it
    // attached.
    View root = inflater.inflate(R.layout.activity_tell_us_about_yourself, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTellUsAboutYourselfBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any child is looked
    // up.
    return new ActivityTellUsAboutYourselfBinding((LinearLayout) rootView);
  }
}
