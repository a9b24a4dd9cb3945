/*
 * Binds the shared_item layout: inflate creates the views and passes the root to bind, which looks
 * up the label TextView and returns a binding holding both.
 */
package shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for one row of a tappable list (the shared_item layout): a LinearLayout root holding the
 * row's label.
 */
public final class SharedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  private SharedItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so a null parent needs
    // attachToParent false.
    View root = inflater.inflate(ResourceIds2.shared_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views below the root, not the root itself, for the label.
   */
  @NonNull
  public static SharedItemBinding bind(@NonNull View rootView) {
    int id = ViewIds.shared_item_label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    // A layout without shared_item_label fails immediately, naming the missing resource.
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new SharedItemBinding((LinearLayout) rootView, label);
  }
}
