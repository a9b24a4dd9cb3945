/*
 * Binds the list header section. bind looks up the error container, the retry button and the
 * our-brands button beneath the root in that order. It throws on the first one absent and
 * otherwise builds a binding with all three set. There is no inflate, so callers pass in a view
 * already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;


import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * The header section of the list layout: the connection error area with its retry and our-brands buttons.
 */
public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button ourBrandsButton;


  private ListHeaderBinding(@NonNull View rootView, @NonNull LinearLayout errorContainer, @NonNull Button retryButton, @NonNull Button ourBrandsButton) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.retryButton = retryButton;
    this.ourBrandsButton = ourBrandsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the view just looked up. The return below is
    // reached only when all three are found.
    missingId: {
      id = ViewIds.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = ViewIds.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.ourBrandsButton;
      Button ourBrandsButton = ViewBindings.findChildViewById(rootView, id);
      if (ourBrandsButton == null) {
        break missingId;
      }

      return new ListHeaderBinding(rootView, errorContainer, retryButton, ourBrandsButton);
    }
    // Only the first absent view is reported. For example, if ourBrandsButton alone is missing, id
    // holds ViewIds.ourBrandsButton and the earlier ids are not named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
