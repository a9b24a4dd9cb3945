/*
 * Binds the feature maintenance layout: a LinearLayout root holding the feature name text, its
 * message text and a retry button. The single inflate overload inflates
 * ResourceIds2.feature_maintenance and passes the root to bind. bind resolves the three children
 * in order and either returns the binding or throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for feature_maintenance: the feature name, its maintenance message and a retry button.
 */
public final class FeatureMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feature;

  @NonNull
  public final TextView featureMessage;

  @NonNull
  public final Button retryBtn;

  private FeatureMaintenanceBinding(@NonNull LinearLayout rootView, @NonNull TextView feature, @NonNull TextView featureMessage, @NonNull Button retryBtn) {
    this.rootView = rootView;
    this.feature = feature;
    this.featureMessage = featureMessage;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout root; attaching by hand afterwards needs parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds2.feature_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMaintenanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if feature and featureMessage are found but retryBtn is not, id is
      // ViewIds.retryBtn when the block exits, and that name goes into the message.
      id = ViewIds.feature;
      TextView feature = ViewBindings.findChildViewById(rootView, id);
      if (feature == null) {
        break missingId;
      }

      id = ViewIds.featureMessage;
      TextView featureMessage = ViewBindings.findChildViewById(rootView, id);
      if (featureMessage == null) {
        break missingId;
      }

      id = ViewIds.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed.
      return new FeatureMaintenanceBinding((LinearLayout) rootView, feature, featureMessage, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
