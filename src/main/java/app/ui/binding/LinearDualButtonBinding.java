/*
 * Binds a LinearLayout-rooted layout with a primary and a secondary button. inflate builds
 * R.layout.linear_dual_button, optionally adds it to a parent, and hands it to bind. bind finds
 * both buttons in order and throws a NullPointerException naming the first missing one. The root
 * becomes both getRoot and container.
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

import app.res.R;

public final class LinearDualButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout container;

  private LinearDualButtonBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull LinearLayout container) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no container layout parameters and stays detached.
   */
  @NonNull
  public static LinearDualButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearDualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root itself. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.linear_dual_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearDualButtonBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.dual_button_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.dual_button_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root cast follows both lookups, so a wrong root type shows as ClassCastException only
      // when both buttons exist.
      LinearLayout container = (LinearLayout) rootView;

      return new LinearDualButtonBinding(container, primaryButton, secondaryButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
