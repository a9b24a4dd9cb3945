/*
 * Binds the learn-more layout, a LinearLayout root holding a divider view and a
 * ReleaseRalreNiaLearnMoreContainer, to typed fields. inflate expands the resource and calls bind,
 * which requires both children and throws a NullPointerException naming the first one found
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.ReleaseRalreNiaLearnMoreContainer;

public final class RalreNiaLearnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so any view class with the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ReleaseRalreNiaLearnMoreContainer learnMoreContainer;

  private RalreNiaLearnMoreBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ReleaseRalreNiaLearnMoreContainer learnMoreContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.learnMoreContainer = learnMoreContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RalreNiaLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no parent layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RalreNiaLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.flexi_rate_learn_more, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalreNiaLearnMoreBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out to the error below.
    int id;
    // divider is checked first, so if both children are absent the message names divider, not
    // learn_more_container.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.learn_more_container;
      ReleaseRalreNiaLearnMoreContainer learnMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, reached only after both
      // children are found.
      return new RalreNiaLearnMoreBinding((LinearLayout) rootView, divider, learnMoreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
