/*
 * Gives typed access to a reference-number entry form: a LinearLayout root with an included header
 * wrapped in ReferenceBinding, a BillerCustomReferenceNumberEditText, a FormFieldTextInputLayout
 * and a submit button. Both inflate overloads only create the tree and defer to bind. bind
 * resolves the four views in order and either returns the binding or throws naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.BillerCustomReferenceNumberEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;

public final class BillerReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ReferenceBinding header;

  @NonNull
  public final BillerCustomReferenceNumberEditText referenceNumberInput;

  @NonNull
  public final FormFieldTextInputLayout referenceLayout;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private BillerReferenceBinding(@NonNull LinearLayout rootView, @NonNull ReferenceBinding header,
      @NonNull BillerCustomReferenceNumberEditText referenceNumberInput,
      @NonNull FormFieldTextInputLayout referenceLayout, @NonNull Button submitButton) {
    this.root = rootView;
    this.header = header;
    this.referenceNumberInput = referenceNumberInput;
    this.referenceLayout = referenceLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BillerReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillerReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the new root while a non-null parent still shapes its layout
    // params; the manual addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(  ResourceIds2.billerReference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillerReferenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.billerReferenceHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's binding is built as soon as its root is found, before the remaining lookups
      // run, so it exists even when a later lookup fails and bind throws.
      ReferenceBinding headerBinding = ReferenceBinding.bind(header);

      id = ViewIds.billerReferenceNumberInput;
      BillerCustomReferenceNumberEditText referenceNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (referenceNumberInput == null) {
        break missingId;
      }

      id = ViewIds.billerReferenceLayout;
      FormFieldTextInputLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceLayout == null) {
        break missingId;
      }

      id = ViewIds.billerReferenceSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BillerReferenceBinding((LinearLayout) rootView, headerBinding,
          referenceNumberInput, referenceLayout, submitButton);
    }
    // The full resource name, in package:type/entry form, names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
