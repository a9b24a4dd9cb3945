/*
 * Binds a scrolling form layout with email and password inputs, their text-input layouts, a set of
 * labels, a submit button and a nested toolbar binding. The inflate overloads inflate the layout
 * detached, optionally add it to the parent, and hand the root to bind. bind walks sixteen child
 * ids in a fixed order, the last being the action row, and passes that row to
 * AppBarToolbarBinding.bind. It then builds the binding from all results. Unlike the other fields,
 * actionRow is a binding object rather than a view.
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
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * Typed handles to the views of scroll_form_password, plus a nested binding for its toolbar row. bind
 * throws on the first missing view, so every field is non-null.
 */
public final class ScrollFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final ValidatableTextInputEditText emailInput;

  /**
   * The edit text and its FormFieldTextInputLayout are looked up separately by id; bind does not
   * check that one sits inside the other.
   */
  @NonNull
  public final FormFieldTextInputLayout emailInputLayout;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final TextView postcodeLabel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ValidatableTextInputEditText passwordInput;

  @NonNull
  public final FormFieldTextInputLayout passwordInputLayout;

  @NonNull
  public final TextView confirmLabel;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView footerText;

  /**
   * Holds the binding that AppBarToolbarBinding.bind built over the action row view, not that view
   * itself.
   */
  @NonNull
  public final AppBarToolbarBinding actionRow;

  private ScrollFormBinding(@NonNull LinearLayout rootView2, @NonNull TextView titleText,
                            @NonNull TextView nameLabel, @NonNull TextView emailLabel,
                            @NonNull ValidatableTextInputEditText emailInput,
                            @NonNull FormFieldTextInputLayout emailInputLayout,
                            @NonNull TextView phoneLabel, @NonNull TextView addressLabel,
                            @NonNull TextView cityLabel, @NonNull TextView postcodeLabel,
                            @NonNull ScrollView scrollView,
                            @NonNull ValidatableTextInputEditText passwordInput,
                            @NonNull FormFieldTextInputLayout passwordInputLayout,
                            @NonNull TextView confirmLabel, @NonNull Button submitButton,
                            @NonNull TextView footerText, @NonNull AppBarToolbarBinding actionRow) {
    this.rootView = rootView2;
    this.titleText = titleText;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.phoneLabel = phoneLabel;
    this.addressLabel = addressLabel;
    this.cityLabel = cityLabel;
    this.postcodeLabel = postcodeLabel;
    this.scrollView = scrollView;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.confirmLabel = confirmLabel;
    this.submitButton = submitButton;
    this.footerText = footerText;
    this.actionRow = actionRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and cannot pick up layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root for bind; attaching happens
    // below, and parent must then be non-null.
    View root = inflater.inflate(ResourceIds2.scroll_form_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out with id still set to that lookup, so the exception names the first
   * missing view in field order; for example, if the password input is absent, the ten lookups
   * before it succeed and the password input id is reported even if later views are also missing.
   */
  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView2) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.scroll_form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView2, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView2, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView2, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_email_input;
      ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView2, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_email_input_layout;
      FormFieldTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView2, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView2, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView2, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_city_label;
      TextView cityLabel = ViewBindings.findChildViewById(rootView2, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_postcode_label;
      TextView postcodeLabel = ViewBindings.findChildViewById(rootView2, id);
      if (postcodeLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView2, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_password_input;
      ValidatableTextInputEditText passwordInput = ViewBindings.findChildViewById(rootView2, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_password_input_layout;
      FormFieldTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView2, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_confirm_label;
      TextView confirmLabel = ViewBindings.findChildViewById(rootView2, id);
      if (confirmLabel == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView2, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.scroll_form_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView2, id);
      if (footerText == null) {
        break missingId;
      }

      // The action row is looked up as a plain View because it is handed to the nested binding
      // rather than stored.
      id = ViewIds.scroll_form_action_row;
      View actionRow = ViewBindings.findChildViewById(rootView2, id);
      if (actionRow == null) {
        break missingId;
      }
      // Runs only after all sixteen lookups succeeded; it lies outside the break paths, so any
      // exception it throws leaves bind as is, without the missing-view message built below.
      AppBarToolbarBinding binding_actionRow = AppBarToolbarBinding.bind(actionRow);

      // The root cast happens last, so a root that is not a LinearLayout throws ClassCastException
      // only once every child and the nested binding are in place.
      return new ScrollFormBinding((LinearLayout) rootView2, titleText, nameLabel, emailLabel,
          emailInput, emailInputLayout, phoneLabel, addressLabel, cityLabel, postcodeLabel,
          scrollView, passwordInput, passwordInputLayout, confirmLabel, submitButton, footerText,
          binding_actionRow);
    }
    // getResourceName maps the numeric id to its package:type/entry name; the failure is a
    // NullPointerException, so callers catching a different exception type will not see it.
    String missingId = rootView2.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
