/*
 * Binds a form layout rooted in a FrameLayout to typed fields for an email input and its layout, a
 * field container, a scroll view, a submit button, several text views, a flexbox of tags, and two
 * included sub-layouts wrapped in their own binding classes. inflate creates the tree and passes
 * the root to bind. bind casts the root, resolves fourteen ids in order, wraps both includes, and
 * hands everything to the private constructor. The first id that cannot be found ends binding with
 * an exception naming it, so a returned instance has every field set.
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
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding wrapper for {@link ResourceIds2#formScreen}.
 */
public final class FormScreenBinding3 implements ViewBinding {
  /**
   * Holds the same object as formContainer, since bind passes its cast root as both arguments;
   * getRoot returns it typed as FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  /** The root view itself. */
  @NonNull public final FrameLayout formContainer;

  /** id: {@link ViewIds#formEmailInput} */
  @NonNull public final ValidatableTextInputEditText emailInput;

  /** id: {@link ViewIds#formEmailLayout} */
  @NonNull public final FormFieldTextInputLayout emailLayout;

  /** id: {@link ViewIds#formFieldContainer} */
  @NonNull public final LinearLayout fieldContainer;

  /** id: {@link ViewIds#formScrollView} */
  @NonNull public final ScrollView scrollView;

  /** id: {@link ViewIds#formSubmitButton} */
  @NonNull public final Button submitButton;

  /** id: {@link ViewIds#formTitleText} */
  @NonNull public final TextView titleText;

  /** id: {@link ViewIds#formTagsLayout} */
  @NonNull public final FlexboxLayout tagsLayout;

  /** id: {@link ViewIds#formHintText} */
  @NonNull public final TextView hintText;

  /** id: {@link ViewIds#formErrorText} */
  @NonNull public final TextView errorText;

  /** id: {@link ViewIds#formHelperText} */
  @NonNull public final TextView helperText;

  /** id: {@link ViewIds#formFooterText} */
  @NonNull public final TextView footerText;

  /** id: {@link ViewIds#formSubtitleText} */
  @NonNull public final TextView subtitleText;

  /** id: {@link ViewIds#formHeaderInclude} */
  @NonNull public final AppBarToolbarBinding headerInclude;

  /** id: {@link ViewIds#formFooterInclude} */
  @NonNull public final IncludeButtonBarBinding footerInclude;

  /**
   * Private, so bind is the only way in. It stores each argument as given, keeping the two include
   * bindings whole rather than flattening them into their child views.
   */
  private FormScreenBinding3(@NonNull FrameLayout root, @NonNull FrameLayout formContainer,
      @NonNull ValidatableTextInputEditText emailInput,
      @NonNull FormFieldTextInputLayout emailLayout, @NonNull LinearLayout fieldContainer,
      @NonNull ScrollView scrollView, @NonNull Button submitButton, @NonNull TextView titleText,
      @NonNull FlexboxLayout tagsLayout, @NonNull TextView hintText, @NonNull TextView errorText,
      @NonNull TextView helperText, @NonNull TextView footerText, @NonNull TextView subtitleText,
      @NonNull AppBarToolbarBinding headerInclude,
      @NonNull IncludeButtonBarBinding footerInclude) {
    this.rootView = root;
    this.formContainer = formContainer;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.fieldContainer = fieldContainer;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.tagsLayout = tagsLayout;
    this.hintText = hintText;
    this.errorText = errorText;
    this.helperText = helperText;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.headerInclude = headerInclude;
    this.footerInclude = footerInclude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose fields all refer into rootView's tree, or throws; it never returns a
   * partly filled instance.
   */
  @NonNull
  public static FormScreenBinding3 bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException at once instead of reporting a missing id.
    FrameLayout formContainer = (FrameLayout) rootView;
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookups stop at the first null. With both hintText and footerText absent, the break occurs
    // at hintText and only that id is reported.
    missingId: {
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

      id = ViewIds.formFieldContainer;
      LinearLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = ViewIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.formTagsLayout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = ViewIds.formHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.formErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.formHelperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ViewIds.formFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.formSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Each include is found as a plain View and bound only after its null check. Anything
      // AppBarToolbarBinding.bind throws propagates unchanged, and in that case the footer include
      // is never looked up.
      id = ViewIds.formHeaderInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      AppBarToolbarBinding headerIncludeBinding = AppBarToolbarBinding.bind(headerInclude);

      id = ViewIds.formFooterInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      IncludeButtonBarBinding footerIncludeBinding = IncludeButtonBarBinding.bind(footerInclude);

      // The fourteen lookups plus the root make up the sixteen constructor arguments, with
      // rootView supplied twice, as root and as formContainer.
      return new FormScreenBinding3((FrameLayout) rootView, formContainer, emailInput, emailLayout, fieldContainer, scrollView, submitButton, titleText, tagsLayout, hintText, errorText, helperText, footerText, subtitleText, headerIncludeBinding, footerIncludeBinding);
    }
    // getResourceName yields the package:type/entry name for the saved id, and the
    // NullPointerException carries it after a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the call returns the layout root and a non-null parent
    // only shapes its layout params.
    View root = inflater.inflate(ResourceIds2.form_screen3, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. Attachment happens before bind, so a
      // bind failure leaves the view in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }
}
