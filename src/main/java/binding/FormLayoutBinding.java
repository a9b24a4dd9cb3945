/*
 * Holds typed references to the views of one inflated form layout whose root is a
 * NestedScrollView. inflate builds the view tree from a layout resource and hands it to bind. bind
 * looks up each required child by id, wraps the two included sub-layouts in their own bindings,
 * and only then calls the private constructor. Callers reach the widgets through the public final
 * fields and the root through getRoot. A missing child stops binding with an exception naming the
 * absent id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.validation.AmountEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

import app.theme2.LayoutResourceIds;
import theme2.ViewResourceIds;

public final class FormLayoutBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, typed as the layout's top-level
   * container.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A binding for an included sub-layout rather than a bare view, so its children are reached
   * through it.
   */
  @NonNull
  public final ImageTilesBinding contentLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Bound from the view carrying the actionLayout id, so the field name and the id it is found
   * under differ.
   */
  @NonNull
  public final FrameLayoutBinding toggleLayout;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AmountEditText amountInput;

  @NonNull
  public final BankingTextInputLayout textInputLayout;

  /**
   * Private so instances come only from bind, after every required view has been found non-null.
   */
  private FormLayoutBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageTilesBinding contentLayout,
      @NonNull TextView labelText, @NonNull FrameLayoutBinding toggleLayout,
      @NonNull SwitchCompat switchControl, @NonNull ConstraintLayout container,
      @NonNull TextView valueText, @NonNull AmountEditText amountInput,
      @NonNull BankingTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.toggleLayout = toggleLayout;
    this.switchControl = switchControl;
    this.container = container;
    this.valueText = valueText;
    this.amountInput = amountInput;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater with attachToParent false so layout params come from parent,
   * then adds the root itself only when asked. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.FooterLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with the id last looked up.
    int id;
    // Each lookup records its id first, so breaking out leaves id holding the first child not
    // found, in the order listed here.
    missingId: {
      id = ViewResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewResourceIds.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Wraps the included view at once, so its own required children are checked before the
      // remaining lookups run.
      ImageTilesBinding binding = ImageTilesBinding.bind(contentLayout);

      id = ViewResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewResourceIds.actionLayout;
      View toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }
      FrameLayoutBinding binding_1 = FrameLayoutBinding.bind(toggleLayout);

      id = ViewResourceIds.switchControl;
      SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = ViewResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewResourceIds.amountInput;
      AmountEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewResourceIds.textInputLayout;
      BankingTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The cast expects the given root to be a NestedScrollView; any other root type fails here
      // with a ClassCastException.
      return new FormLayoutBinding((NestedScrollView) rootView, titleText, subtitleText, binding,
          labelText, binding_1, switchControl, container, valueText, amountInput, textInputLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
