/*
 * Wraps the title row shown above the redraw onboarding steps, whose single TextView is the only
 * child bind needs. inflate builds the row and hands it to bind, which returns the binding or
 * throws.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

/**
 * Typed handles to LayoutIds.redraw_onboarding_step_title: the title above the redraw onboarding steps.
 */
public final class OnboardingStepTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView title;

  private OnboardingStepTitleBinding(@NonNull LinearLayout root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingStepTitleBinding bind(@NonNull View rootView) {
    int id;
    // There is one lookup, so the error always names this title's resource. A root that is not a
    // LinearLayout fails the cast instead.
    id = ToolbarIds.redrawStepTitle;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      return new OnboardingStepTitleBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingStepTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. attachToParent true requires a non-null parent, since
    // attaching happens through addView.
    View root = inflater.inflate(LayoutIds.redraw_onboarding_step_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
