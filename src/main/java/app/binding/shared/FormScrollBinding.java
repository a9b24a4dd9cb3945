/*
 * Gives typed access to a LinearLayout form screen with a validating text input and its layout,
 * heading and description text, a ScrollView, and primary and secondary buttons. The inflate
 * overloads build the tree from the layout resource and hand it to bind, which resolves the seven
 * children in order. Callers either get a binding with every field set or a NullPointerException
 * naming the first child that could not be found.
 */
package app.binding.shared;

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

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class FormScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValidatableTextInputEditText inputEditText;

  @NonNull
  public final FormFieldTextInputLayout inputLayout;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private FormScrollBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableTextInputEditText inputEditText,
      @NonNull FormFieldTextInputLayout inputLayout, @NonNull TextView headingText,
      @NonNull TextView descriptionText, @NonNull ScrollView scrollView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.headingText = headingText;
    this.descriptionText = descriptionText;
    this.scrollView = scrollView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's root rather
    // than the parent; addView then attaches it once.
    View root = inflater.inflate(LayoutIds.formScrollLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order of lookups fixes which id is reported when several are absent: if both inputLayout
    // and scrollView are missing, only inputLayout is named because the block is left at its
    // lookup.
    missingId: {
      id = MenuItemIds.inputEditText;
      // findChildViewById is generic over the result type, so no cast appears here; a child with
      // this id but a different type fails on this assignment with ClassCastException.
      ValidatableTextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = MenuItemIds.inputLayout;
      FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = MenuItemIds.headingText;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = MenuItemIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = MenuItemIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = MenuItemIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MenuItemIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type shows up as
      // ClassCastException rather than as a missing id.
      return new FormScrollBinding((LinearLayout) rootView, inputEditText, inputLayout,
          headingText, descriptionText, scrollView, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
