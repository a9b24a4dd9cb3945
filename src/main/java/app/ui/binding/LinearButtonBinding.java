/*
 * Wraps a LinearLayout root holding one action button. bind finds the button by id and throws a
 * NullPointerException naming that id if it is absent. Otherwise it builds the binding with the
 * root stored twice, as root and as container. There is no inflate method, so the caller must
 * inflate the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class LinearButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  private LinearButtonBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout container) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearButtonBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.linear_button_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Cast after the button lookup, so a missing button is reported before a wrong root type.
      LinearLayout container = (LinearLayout) rootView;

      return new LinearButtonBinding(container, actionButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
