/*
 * Binds a form screen whose FrameLayout root holds save and cancel buttons, a button row, label
 * and message texts, a validating text input with its layout, and an included toolbar that gets
 * its own nested binding. inflate builds the tree from LayoutIds.form_field and passes it to bind,
 * which finds each child by id in a fixed order and throws on the first one that is absent. The
 * nested AppBarToolbarBinding is created inside bind, so an instance exists only once both levels
 * are bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import res.LayoutIds;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormFieldBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView labelText;

  /**
   * Same object as the root, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ValidatableTextInputEditText inputField;

  @NonNull
  public final FormFieldTextInputLayout inputLayout;

  @NonNull
  public final Button cancelButton;

  /**
   * Holds a binding, not a view: bind finds the included root under included_layout and wraps it
   * with AppBarToolbarBinding.bind.
   */
  @NonNull
  public final AppBarToolbarBinding includedLayout;

  private FormFieldBinding3(@NonNull FrameLayout rootView, @NonNull Button saveButton,
      @NonNull LinearLayout buttonRow, @NonNull TextView labelText,
      @NonNull FrameLayout contentFrame, @NonNull TextView messageText,
      @NonNull ValidatableTextInputEditText inputField,
      @NonNull FormFieldTextInputLayout inputLayout, @NonNull Button cancelButton,
      @NonNull AppBarToolbarBinding includedLayout) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.buttonRow = buttonRow;
    this.labelText = labelText;
    this.contentFrame = contentFrame;
    this.messageText = messageText;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.cancelButton = cancelButton;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * inputField and inputLayout are typed as project widget classes, so those ids must point at
   * views of those classes, or the assignment throws ClassCastException.
   */
  @NonNull
  public static FormFieldBinding3 bind(@NonNull View rootView) {
    // Each lookup leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = ViewIds.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.input_field;
      ValidatableTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.input_layout;
      FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      // Looked up first as a plain View, so a missing include is reported through the shared
      // exception path under included_layout's name. Anything AppBarToolbarBinding.bind throws
      // afterwards is not caught here and propagates unchanged.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_includedLayout = AppBarToolbarBinding.bind(includedLayout);

      return new FormFieldBinding3((FrameLayout) rootView, saveButton, buttonRow, labelText,
          contentFrame, messageText, inputField, inputLayout, cancelButton, binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The inflater never attaches the root itself. When attachToParent is true the root is added to
   * parent explicitly, so parent must then be non-null.
   */
  @NonNull
  public static FormFieldBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.form_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout parameters and is
   * returned unattached.
   */
  @NonNull
  public static FormFieldBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
