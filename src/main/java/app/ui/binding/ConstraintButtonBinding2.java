/*
 * Binds a ConstraintLayout root that holds a single button, the only view bind has to find by id.
 * inflate loads ResourceIds2.constraintButton2, and bind either returns the holder or throws a
 * NullPointerException naming the button's id when the button is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ConstraintButtonBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Same object as the root, exposed under a second name; getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout layout;

  private ConstraintButtonBinding2(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.constraintButton2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintButtonBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      id = ViewIds.constraintButtonAction;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so the missing-view error can only ever
      // name the button id.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ConstraintButtonBinding2((ConstraintLayout) rootView, button, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
