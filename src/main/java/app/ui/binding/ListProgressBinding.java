/*
 * Binds the list progress section, which holds only its progress indicator. bind requires that
 * indicator beneath the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;


import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * The progress section of the list layout: the indicator shown while the list loads.
 */
public final class ListProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressIndicator;


  private ListProgressBinding(@NonNull View rootView, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListProgressBinding bind(@NonNull View rootView) {
    int id;
    // A missing indicator breaks out with id still holding ViewIds.progressIndicator, so the error
    // below names it. Otherwise the binding is returned inside the block.
    missingId: {
      id = ViewIds.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ListProgressBinding(rootView, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
