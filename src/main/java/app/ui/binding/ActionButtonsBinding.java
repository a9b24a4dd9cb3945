/*
 * Binds the views of an already inflated layout whose root is a ConstraintLayout into one object,
 * with a final field for each child view, so callers reach them without repeated lookups. The
 * static bind method looks each child up by id under the given root. It casts the root itself for
 * the root-typed fields and passes everything to the private constructor, which is the only way to
 * get an instance here. If any required child is absent, bind throws instead of returning a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View firstDivider;

  /**
   * Refers to the same object as the root, because bind fills it by casting rootView rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View fourthDivider;

  private ActionButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull View firstDivider,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull Button actionButton,
      @NonNull View fourthDivider) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstDivider = firstDivider;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.actionButton = actionButton;
    this.fourthDivider = fourthDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order, and id is reassigned just before each one, so after a break it
   * holds the id of the view that failed. A root that is not a ConstraintLayout fails with a
   * ClassCastException at the cast, but only after the first three lookups have succeeded.
   */
  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = ViewIds.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.button_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.header_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.middle_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bottom_divider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      return new ActionButtonsBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          firstDivider, contentLayout, titleText, secondDivider, thirdDivider, actionButton,
          fourthDivider);
    }
    // Reached only by a break. For example, if secondary_button is absent, id still holds
    // ViewIds.secondary_button, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
