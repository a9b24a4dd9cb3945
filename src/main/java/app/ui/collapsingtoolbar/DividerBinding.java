/*
 * Wraps the collapsing divider layout, whose root is a single TextView, so bind has nothing to
 * look up and never throws for a missing ID. getRoot and title both hand out that same TextView.
 * The inflate overloads create the view detached, add it to the parent when asked, then bind it.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

/**
 * Typed handle to LayoutIds.collapsingDivider: a section title between loan rows. The title is the
 * root itself.
 */
public final class DividerBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView title;

  private DividerBinding(@NonNull TextView root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent were passed through, inflate would return the parent, and bind would then
    // cast the parent to TextView.
    View root = inflater.inflate(LayoutIds.collapsingDivider, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** A root that is not a TextView throws ClassCastException. */
  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    return new DividerBinding((TextView) rootView, (TextView) rootView);
  }
}
