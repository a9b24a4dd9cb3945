/*
 * Wraps the redraw onboarding heading row, whose single TextView is the only child bind requires.
 * inflate builds the row and delegates to bind, which returns the binding or throws.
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
 * Typed handles to LayoutIds.redraw_onboarding_header: the heading row of the redraw onboarding list.
 */
public final class OnboardingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView header;

  private OnboardingHeaderBinding(@NonNull LinearLayout root, @NonNull TextView header) {
    this.root = root;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    id = ToolbarIds.redrawOnboardingHeader;
    // With one child there is only one id to report. A missing header throws with that resource
    // name, and a root that is not a LinearLayout fails the cast.
    TextView header = ViewBindings.findChildViewById(rootView, id);
    if (header != null) {
      return new OnboardingHeaderBinding((LinearLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the row. attachToParent set to true with a null parent therefore
    // throws at addView.
    View root = inflater.inflate(LayoutIds.redraw_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
