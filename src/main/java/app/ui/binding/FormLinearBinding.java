/*
 * Binds a form layout rooted in a LinearLayout: two validated text inputs with their
 * FormFieldTextInputLayouts, a button, a scroll view, a content section and two nested bindings.
 * bind checks nine children by id in a fixed order. It wraps the spannable-buttons and
 * app-bar-toolbar children in their own bindings as soon as each is found. It throws a
 * NullPointerException naming the first absent id. Both inflate overloads build the tree and
 * delegate to bind.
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

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;

public final class FormLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ValidatableTextInputEditText firstInput;

  @NonNull
  public final FormFieldTextInputLayout firstInputLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final SpannableButtonsBinding spannableButtons;

  @NonNull
  public final ValidatableTextInputEditText secondInput;

  @NonNull
  public final FormFieldTextInputLayout secondInputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppBarToolbarBinding appBarToolbar;

  private FormLinearBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableTextInputEditText firstInput,
      @NonNull FormFieldTextInputLayout firstInputLayout, @NonNull Button button,
      @NonNull SpannableButtonsBinding spannableButtons,
      @NonNull ValidatableTextInputEditText secondInput,
      @NonNull FormFieldTextInputLayout secondInputLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout content, @NonNull AppBarToolbarBinding appBarToolbar) {
    this.rootLayout = rootView;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.button = button;
    this.spannableButtons = spannableButtons;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.scrollView = scrollView;
    this.content = content;
    this.appBarToolbar = appBarToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not applied and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent, when given, only supplies layout params. The addView
    // below needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(ResourceIds2.formLinear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLinearBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each input is checked before its layout; if firstInput and firstInputLayout were both
      // absent, the message names linearFirstInput.
      id = ViewIds.linearFirstInput;
      ValidatableTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.linearFirstInputLayout;
      FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ViewIds.linearButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.linearSpannableButtons;
      View spannableButtons = ViewBindings.findChildViewById(rootView, id);
      if (spannableButtons == null) {
        break missingId;
      }
      // SpannableButtonsBinding.bind runs immediately, so it executes even when a later lookup
      // such as linearSecondInput then fails and the whole bind throws.
      SpannableButtonsBinding spannableButtonsBinding = SpannableButtonsBinding.bind(spannableButtons);

      id = ViewIds.linearSecondInput;
      ValidatableTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.linearSecondInputLayout;
      FormFieldTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ViewIds.linearScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.linearContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This is the ViewIds.appBarToolbar constant rather than a linear-prefixed one;
      // FormScrollBinding looks up the same id.
      id = ViewIds.appBarToolbar;
      View appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding appBarToolbarBinding = AppBarToolbarBinding.bind(appBarToolbar);

      // The root is cast to LinearLayout only here, after all nine lookups, so a wrong root type
      // surfaces as ClassCastException only when every child exists.
      return new FormLinearBinding((LinearLayout) rootView, firstInput, firstInputLayout, button,
          spannableButtonsBinding, secondInput, secondInputLayout, scrollView, content,
          appBarToolbarBinding);
    }
    // Reached only through a break, with id still holding the constant of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
