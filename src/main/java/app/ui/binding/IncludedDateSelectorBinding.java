/*
 * Wraps the included_date_selector layout in a typed holder whose one looked-up view is the trip
 * list's empty text. inflate builds the tree detached, may add it to a parent, then hands it to
 * bind, which either returns the holder or throws naming the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for included_date_selector, the section that TelematicsScreenBinding includes. The section holds the trip list's
 * empty view.
 */
public final class IncludedDateSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emptyView;

  private IncludedDateSelectorBinding(@NonNull View rootView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedDateSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the root; the addView below does the adding, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.included_date_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedDateSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // findChildViewById returns null instead of throwing when no view below the root has this id,
    // hence the check.
    TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.telematicsEmptyView);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.telematicsEmptyView)));
    }
    return new IncludedDateSelectorBinding(rootView, emptyView);
  }
}
