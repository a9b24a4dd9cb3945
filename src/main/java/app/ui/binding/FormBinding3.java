/*
 * Gives typed access to a LinearLayout-rooted form with four validated text inputs, each paired
 * with its field layout, plus a container, a scroll view, a title, a submit button, a message text
 * and an included toolbar layout. Either inflate overload builds the view tree and passes its root
 * to bind. bind casts the root, looks up fourteen views in a fixed order and wraps the included
 * one in its own binding. The first view not found ends the search with a NullPointerException
 * naming its ID; otherwise the returned binding's fields are final.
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

public final class FormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ValidatableTextInputEditText firstInput;

  @NonNull
  public final FormFieldTextInputLayout firstInputLayout;

  @NonNull
  public final ValidatableTextInputEditText secondInput;

  @NonNull
  public final FormFieldTextInputLayout secondInputLayout;

  @NonNull
  public final ValidatableTextInputEditText thirdInput;

  @NonNull
  public final FormFieldTextInputLayout thirdInputLayout;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ValidatableTextInputEditText fourthInput;

  @NonNull
  public final FormFieldTextInputLayout fourthInputLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView messageText;

  /**
   * Nested binding made by AppBarToolbarBinding.bind from the view found under appBarToolbar, so
   * the included layout is reached through this field rather than through a direct view reference.
   */
  @NonNull
  public final AppBarToolbarBinding footerBinding;

  private FormBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ValidatableTextInputEditText firstInput,
      @NonNull FormFieldTextInputLayout firstInputLayout,
      @NonNull ValidatableTextInputEditText secondInput,
      @NonNull FormFieldTextInputLayout secondInputLayout,
      @NonNull ValidatableTextInputEditText thirdInput,
      @NonNull FormFieldTextInputLayout thirdInputLayout, @NonNull LinearLayout formContainer,
      @NonNull ScrollView scrollView, @NonNull TextView titleText,
      @NonNull ValidatableTextInputEditText fourthInput,
      @NonNull FormFieldTextInputLayout fourthInputLayout, @NonNull Button submitButton,
      @NonNull TextView messageText, @NonNull AppBarToolbarBinding footerBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.thirdInput = thirdInput;
    this.thirdInputLayout = thirdInputLayout;
    this.formContainer = formContainer;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.fourthInput = fourthInput;
    this.fourthInputLayout = fourthInputLayout;
    this.submitButton = submitButton;
    this.messageText = messageText;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot must stay false: with true, inflate returns parent instead of the layout root,
    // and bind would then search and cast the wrong view. The conditional addView below attaches
    // the root instead and needs parent to be non-null.
    View root = inflater.inflate(ResourceIds2.form3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child view is present.
      LinearLayout contentLayout = (LinearLayout) rootView;
      // id is reassigned before each lookup, and a null result breaks out to the throw with id
      // still naming that view. For example, a missing submit button yields a message built from
      // formSubmitButton's resource name, and the lookups after it are skipped.
      id = ViewIds.formFirstInput;
      ValidatableTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.formFirstInputLayout;
      FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formSecondInput;
      ValidatableTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.formSecondInputLayout;
      FormFieldTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formThirdInput;
      ValidatableTextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ViewIds.formThirdInputLayout;
      FormFieldTextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.formFourthInput;
      ValidatableTextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = ViewIds.formFourthInputLayout;
      FormFieldTextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The included toolbar is looked up as a plain View and only then passed to its binding's
      // bind, so a missing include is reported here under appBarToolbar.
      id = ViewIds.appBarToolbar;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      AppBarToolbarBinding footerBinding = AppBarToolbarBinding.bind(footer);

      // contentLayout is passed twice because the root serves as both the private rootView and the
      // public contentLayout.
      return new FormBinding3(contentLayout, contentLayout, firstInput, firstInputLayout,
          secondInput, secondInputLayout, thirdInput, thirdInputLayout, formContainer, scrollView,
          titleText, fourthInput, fourthInputLayout, submitButton, messageText, footerBinding);
    }
    // getResourceName gives the ID's package:type/entry name, which becomes the suffix of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
