/*
 * Wraps one general row of the redraw onboarding list and exposes its icon, title and description
 * as typed views. inflate creates the row and hands it to bind. bind checks the three children in
 * order and either returns a complete binding or throws naming the first one it could not find.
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
 * Typed handles to LayoutIds.redraw_onboarding_general_item: a general row of the redraw onboarding list.
 */
public final class OnboardingGeneralItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView onboardingGeneralIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Only bind calls this, so all four references are non-null once set.
   */
  private OnboardingGeneralItemBinding(@NonNull LinearLayout root, @NonNull ImageView onboardingGeneralIcon, @NonNull TextView title, @NonNull TextView description) {
    this.root = root;
    this.onboardingGeneralIcon = onboardingGeneralIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingGeneralItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, then title, then description, and id keeps the current one. If only the
    // description is absent, the exception names the description's resource.
    id = ToolbarIds.onboardingGeneralIcon;
    ImageView onboardingGeneralIcon = ViewBindings.findChildViewById(rootView, id);
    if (onboardingGeneralIcon != null) {
      id = ToolbarIds.redrawGeneralTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ToolbarIds.redrawGeneralDescription;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
          // The cast requires the row's root to be a LinearLayout; any other root type throws
          // ClassCastException.
          return new OnboardingGeneralItemBinding((LinearLayout) rootView, onboardingGeneralIcon, title, description);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingGeneralItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. The root is attached by addView before bind runs, so a
    // failed bind leaves the row already inside parent.
    View root = inflater.inflate(LayoutIds.redraw_onboarding_general_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
