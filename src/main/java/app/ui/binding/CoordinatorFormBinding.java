/*
 * Gives typed access to the six required views of the coordinatorForm layout, whose root must be a
 * CoordinatorLayout. Both inflate overloads build the view tree from that layout and pass it to
 * bind. bind looks up each view by id in a fixed order and returns a binding holding all of them,
 * or throws naming the first id it could not find. Every field is final, so a binding stays tied
 * to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class CoordinatorFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast only after every lookup
   * succeeds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ValidatableTextInputEditText inputField;

  @NonNull
  public final FormFieldTextInputLayout inputFieldLayout;

  private CoordinatorFormBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView headerText,
      @NonNull Button actionButton, @NonNull ScrollView scrollContainer,
      @NonNull TextView descriptionText, @NonNull ValidatableTextInputEditText inputField,
      @NonNull FormFieldTextInputLayout inputFieldLayout) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.actionButton = actionButton;
    this.scrollContainer = scrollContainer;
    this.descriptionText = descriptionText;
    this.inputField = inputField;
    this.inputFieldLayout = inputFieldLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the layout's root gets no layout params from a
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root while the attach is left to the
    // check below; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(ResourceIds2.coordinatorForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached, so a layout without a required id
    // fails here.
    return bind(root);
  }

  @NonNull
  public static CoordinatorFormBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id that could not be found.
    int id;
    missingId: {
      id = ViewIds.headerText;
      // findChildViewById searches only the descendants of rootView, so the root itself never
      // matches; each lookup sets id first so that the throw below names the one that failed.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      ValidatableTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.inputFieldLayout;
      FormFieldTextInputLayout inputFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only after every lookup succeeds, so a root of another
      // type gets past the id checks and then throws ClassCastException instead of the
      // missing-view error.
      return new CoordinatorFormBinding((CoordinatorLayout) rootView, headerText, actionButton,
          scrollContainer, descriptionText, inputField, inputFieldLayout);
    }
    // Reached only through a break, with id still holding the last id tried; if descriptionText is
    // absent, id is ViewIds.descriptionText and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
