/*
 * Wraps an inflated constraint_text4 root. That root is itself the empty view, so bind does no
 * child lookups and only rejects a null root. Both inflate overloads route through bind with the
 * freshly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for constraint_text4, the section that ListErrorBinding includes. Its one view is the trends screen's
 * empty view, the root itself.
 */
public final class ConstraintTextBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View emptyView;

  private ConstraintTextBinding4(@NonNull View rootView) {
    this.rootView = rootView;
    // emptyView and rootView are the same object, and no child lookup backs it.
    this.emptyView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and done by hand below, so the returned view is the new root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.constraint_text4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextBinding4 bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected here by name instead
    // of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ConstraintTextBinding4(rootView);
  }
}
