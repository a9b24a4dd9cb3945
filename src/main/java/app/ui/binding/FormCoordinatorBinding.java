/*
 * Creates typed view references for a form laid out in a CoordinatorLayout. Both inflate overloads
 * inflate the layout resource and pass its root into bind. bind finds the submit button, title,
 * content layout, input field and input layout by id, in that order, and throws naming the first
 * one that is absent. The binding keeps the root privately for getRoot and exposes the five
 * children as public final fields that never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormCoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ValidatableTextInputEditText inputField;

  @NonNull
  public final FormFieldTextInputLayout inputLayout;

  private FormCoordinatorBinding(@NonNull CoordinatorLayout rootView2, @NonNull Button submitButton,
                                 @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
                                 @NonNull ValidatableTextInputEditText inputField,
                                 @NonNull FormFieldTextInputLayout inputLayout) {
    this.rootView = rootView2;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root instead of the
    // parent; attaching is done separately below, which keeps the view given to bind the layout
    // root in both cases.
    View root = inflater.inflate(ResourceIds2.form_coordinator, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCoordinatorBinding bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView2, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView2, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.form_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView2, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.form_input_field;
      ValidatableTextInputEditText inputField = ViewBindings.findChildViewById(rootView2, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.form_input_layout;
      FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView2, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a wrong root type surfaces as
      // ClassCastException here rather than as a missing-view error.
      return new FormCoordinatorBinding((CoordinatorLayout) rootView2, submitButton, titleText,
          contentLayout, inputField, inputLayout);
    }
    String missingId = rootView2.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
