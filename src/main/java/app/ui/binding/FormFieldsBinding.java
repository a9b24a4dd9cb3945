/*
 * Binds a form layout rooted in a FrameLayout: two validatable edit texts with their input
 * layouts, title, subtitle and message texts, action and submit buttons, a submit container, a
 * content container, a ScrollView and an included app-bar toolbar. bind looks up each child in a
 * fixed order and reports the first missing one by resource name through a NullPointerException;
 * the toolbar view is wrapped by AppBarToolbarBinding. Both inflate overloads end in bind, the
 * single-argument one inflating with no parent and no attachment.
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

import app.binding.shared.AppBarToolbarBinding;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormFieldsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ValidatableTextInputEditText firstEditText;

  @NonNull
  public final FormFieldTextInputLayout firstInputLayout;

  /**
   * container is the root FrameLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout submitContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ValidatableTextInputEditText secondEditText;

  @NonNull
  public final FormFieldTextInputLayout secondInputLayout;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Unlike the other fields this is a nested binding, so the toolbar's own views are reached
   * through it rather than directly.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FormFieldsBinding(
      @NonNull FrameLayout rootView,
      @NonNull ValidatableTextInputEditText firstEditText,
      @NonNull FormFieldTextInputLayout firstInputLayout,
      @NonNull FrameLayout container,
      @NonNull Button actionButton,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull Button submitButton,
      @NonNull LinearLayout submitContainer,
      @NonNull ScrollView scrollView,
      @NonNull ValidatableTextInputEditText secondEditText,
      @NonNull FormFieldTextInputLayout secondInputLayout,
      @NonNull TextView messageTitle,
      @NonNull TextView messageText,
      @NonNull LinearLayout contentContainer,
      @NonNull AppBarToolbarBinding toolbar
  ) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.container = container;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.submitButton = submitButton;
    this.submitContainer = submitContainer;
    this.scrollView = scrollView;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.messageTitle = messageTitle;
    this.messageText = messageText;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldsBinding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root that is not a FrameLayout fails with
    // ClassCastException before any child lookup is tried.
    final FrameLayout container = (FrameLayout) rootView;
    int id;
    // On each break id still holds the lookup that failed; for example, a missing submit button
    // leaves id at form_submit_button, and the message names that resource even though the title
    // and subtitle were found.
    missingId: {
      id = app.res.ViewIds.form_first_edit_text;
      // findChildViewById is generic, so the declared type is the cast target; a view with this id
      // of another class throws ClassCastException at this assignment rather than breaking to the
      // error path.
      final ValidatableTextInputEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_first_input_layout;
      final FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_action_button;
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_submit_button;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_submit_container;
      final LinearLayout submitContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitContainer == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_scroll_view;
      final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_second_edit_text;
      final ValidatableTextInputEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_second_input_layout;
      final FormFieldTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_message_title;
      final TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_message_text;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = app.res.ViewIds.form_content_container;
      final LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      // The toolbar is checked last, so its own bind runs only once every plain view above has
      // been found, and anything it throws propagates unchanged.
      id = app.res.ViewIds.form_toolbar;
      final View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      final AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(toolbar);

      return new FormFieldsBinding(
          (FrameLayout) rootView,
          firstEditText,
          firstInputLayout,
          container,
          actionButton,
          titleText,
          subtitleText,
          submitButton,
          submitContainer,
          scrollView,
          secondEditText,
          secondInputLayout,
          messageTitle,
          messageText,
          contentContainer,
          toolbarBinding);
    }
    // getResourceName converts the failed numeric id into its resource name for the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes from the XML get no layout params until it
    // is later added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    final int layout = app.res.ResourceIds2.form_fields;
    // attachToRoot is false so inflate returns the inflated root rather than parent;
    // attachToParent true then requires a non-null parent for the manual addView.
    final View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
