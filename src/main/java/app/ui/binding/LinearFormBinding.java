/*
 * Binds the linearForm layout, whose root is a LinearLayout, to two pairs of input field and field
 * layout, three texts, a submit button, a scroll area with its content layout, and a nested app
 * bar toolbar binding. inflate builds the tree and passes it to bind. bind checks eleven ids in a
 * fixed order and either returns a binding with every reference set or throws a
 * NullPointerException naming the first id it could not find. The root cast is done last, after
 * every lookup.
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
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class LinearFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each ValidatableTextInputEditText is paired with the FormFieldTextInputLayout bound right
   * after it; the two are resolved separately by id, so nothing here checks that the field sits
   * inside that layout.
   */
  @NonNull
  public final ValidatableTextInputEditText firstInputField;

  @NonNull
  public final FormFieldTextInputLayout firstInputFieldLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ValidatableTextInputEditText secondInputField;

  @NonNull
  public final FormFieldTextInputLayout secondInputFieldLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SpannableTextView spannableText;

  /**
   * Resolved from ViewIds.formScrollView, not from an id matching the field name; contentLayout
   * likewise comes from ViewIds.formContentLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Built by AppBarToolbarBinding.bind from the view found under ViewIds.appBarToolbar.
   */
  @NonNull
  public final AppBarToolbarBinding appBarToolbar;

  private LinearFormBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableTextInputEditText firstInputField,
      @NonNull FormFieldTextInputLayout firstInputFieldLayout,
      @NonNull TextView messageText, @NonNull ValidatableTextInputEditText secondInputField,
      @NonNull FormFieldTextInputLayout secondInputFieldLayout, @NonNull Button submitButton,
      @NonNull TextView hintText, @NonNull SpannableTextView spannableText,
      @NonNull ScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull AppBarToolbarBinding appBarToolbar) {
    this.rootView = rootView;
    this.firstInputField = firstInputField;
    this.firstInputFieldLayout = firstInputFieldLayout;
    this.messageText = messageText;
    this.secondInputField = secondInputField;
    this.secondInputFieldLayout = secondInputFieldLayout;
    this.submitButton = submitButton;
    this.hintText = hintText;
    this.spannableText = spannableText;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.appBarToolbar = appBarToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached and its root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(ResourceIds2.linearForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFormBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      id = ViewIds.firstInputField;
      // Lookups run top to bottom and search only below the root; the first null ends the block
      // with id still set to that lookup's id.
      ValidatableTextInputEditText firstInputField = ViewBindings.findChildViewById(rootView, id);
      if (firstInputField == null) {
        break missingId;
      }

      id = ViewIds.firstInputFieldLayout;
      FormFieldTextInputLayout firstInputFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputFieldLayout == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.secondInputField;
      ValidatableTextInputEditText secondInputField = ViewBindings.findChildViewById(rootView, id);
      if (secondInputField == null) {
        break missingId;
      }

      id = ViewIds.secondInputFieldLayout;
      FormFieldTextInputLayout secondInputFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputFieldLayout == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.spannableText;
      SpannableTextView spannableText = ViewBindings.findChildViewById(rootView, id);
      if (spannableText == null) {
        break missingId;
      }

      id = ViewIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.appBarToolbar;
      // Found as a View first, so the nested AppBarToolbarBinding.bind is reached only with a
      // non-null subtree.
      View appBarToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbarView == null) {
        break missingId;
      }
      AppBarToolbarBinding appBarToolbar = AppBarToolbarBinding.bind(appBarToolbarView);

      // The LinearLayout cast happens only here, so a root of another type passes every lookup and
      // then fails with ClassCastException.
      return new LinearFormBinding((LinearLayout) rootView, firstInputField, firstInputFieldLayout,
          messageText, secondInputField, secondInputFieldLayout, submitButton, hintText,
          spannableText, scrollView, contentLayout, appBarToolbar);
    }
    // If the layout lacks ViewIds.hintText, the block breaks right after submitButton resolves, id
    // equals ViewIds.hintText, and getResourceName turns it into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
