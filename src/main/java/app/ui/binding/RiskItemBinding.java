/*
 * Binds a layout whose root is itself a single TextView, so no child lookup is made, and rootView
 * and description refer to that one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/**
 * Binds R.layout.risk_item, one insured risk of a policy card: its description.
 */
public final class RiskItemBinding implements ViewBinding {
  @NonNull private final TextView rootView;
  @NonNull public final TextView description;

  private RiskItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.description = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RiskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.risk_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Casts the inflated root. A layout whose root is not a TextView fails here with
    // ClassCastException.
    return new RiskItemBinding((TextView) root);
  }
}
