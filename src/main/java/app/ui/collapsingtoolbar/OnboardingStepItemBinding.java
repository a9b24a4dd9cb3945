/*
 * Wraps one step row of the redraw onboarding list and exposes its icon, title and description as
 * typed views. inflate creates the row and passes it to bind. bind looks the children up in a
 * fixed order and returns a binding only when all three are present.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.redraw_onboarding_step_item: one step of the redraw onboarding list.
 */
public final class OnboardingStepItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView onboardingStepsItemIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Reached only from bind, so every field is set to a view that was found.
   */
  private OnboardingStepItemBinding(@NonNull LinearLayout root, @NonNull ImageView onboardingStepsItemIcon, @NonNull TextView title, @NonNull TextView description) {
    this.root = root;
    this.onboardingStepsItemIcon = onboardingStepsItemIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingStepItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception always names the first view that was
    // missing. For example, a row with an icon but no title reports the title's resource.
    id = ToolbarIds.onboardingStepsItemIcon;
    ImageView onboardingStepsItemIcon = ViewBindings.findChildViewById(rootView, id);
    if (onboardingStepsItemIcon != null) {
      id = ToolbarIds.redrawStepItemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ToolbarIds.redrawStepItemDescription;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
          // The cast requires the step row's root to be a LinearLayout; otherwise
          // ClassCastException is thrown.
          return new OnboardingStepItemBinding((LinearLayout) rootView, onboardingStepsItemIcon, title, description);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and then added by hand before binding. A bind failure after
    // addView leaves the row in parent, and a null parent with attachToParent true throws.
    View root = inflater.inflate(LayoutIds.redraw_onboarding_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
