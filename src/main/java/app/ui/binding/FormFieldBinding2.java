/*
 * Holds typed references to the views of the form_field2 layout and builds them from a view tree.
 * The inflate overloads inflate the layout and pass the root to bind. bind casts the root to
 * FrameLayout, looks up each required child by its ViewIds constant in order, and wraps the
 * included app bar in AppBarToolbarBinding. If any lookup returns null, bind throws with the
 * missing view's resource name. The root FrameLayout is exposed both through getRoot and through
 * frameLayoutFocusable.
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

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;

public final class FormFieldBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutFocusable;

  @NonNull
  public final ValidatableTextInputEditText etValue;

  @NonNull
  public final FormFieldTextInputLayout tilValue;

  @NonNull
  public final TextView tvHintMessage;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Included app bar held as its own AppBarToolbarBinding; its child views are reached through it.
   */
  @NonNull
  public final AppBarToolbarBinding appBar;

  private FormFieldBinding2(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutFocusable, @NonNull ValidatableTextInputEditText etValue,
      @NonNull FormFieldTextInputLayout tilValue, @NonNull TextView tvHintMessage,
      @NonNull Button btnCopy, @NonNull TextView tvErrorMessage, @NonNull LinearLayout llAction,
      @NonNull AppBarToolbarBinding appBar) {
    this.rootView = rootView;
    this.frameLayoutFocusable = frameLayoutFocusable;
    this.etValue = etValue;
    this.tilValue = tilValue;
    this.tvHintMessage = tvHintMessage;
    this.btnCopy = btnCopy;
    this.tvErrorMessage = tvErrorMessage;
    this.llAction = llAction;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attaching, when asked for, is done by the
    // addView below.
    View root = inflater.inflate(ResourceIds2.form_field2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is exposed both as the root and as a field.
      FrameLayout frameLayoutFocusable = (FrameLayout) rootView;
      // The cast above runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of reaching the missing-ID message.
      id = ViewIds.etValue;
      ValidatableTextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }
      id = ViewIds.tilValue;
      FormFieldTextInputLayout tilValue = ViewBindings.findChildViewById(rootView, id);
      if (tilValue == null) {
        break missingId;
      }
      id = ViewIds.tvHintMessage;
      TextView tvHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHintMessage == null) {
        break missingId;
      }
      id = ViewIds.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }
      id = ViewIds.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }
      id = ViewIds.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included view passed in is never null.
      AppBarToolbarBinding appBarToolbarBinding = AppBarToolbarBinding.bind(appBar);

      // The same FrameLayout goes in as both the root and frameLayoutFocusable.
      return new FormFieldBinding2(frameLayoutFocusable, frameLayoutFocusable, etValue, tilValue,
          tvHintMessage, btnCopy, tvErrorMessage, llAction, appBarToolbarBinding);
    }
    // Reached only after a break, with id holding the ID of the first view in lookup order that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
